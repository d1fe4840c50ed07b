/*
 * Provides ApplicationVersionInformation by passing the PharmacyApplication to
 * PharmacyModule.provideVersionInfo. The application is obtained from its provider on each get(),
 * and no result is kept.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.models.ApplicationVersionInformation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvideVersionInfoFactory implements Factory<ApplicationVersionInformation> {
  private final PharmacyModule module;

  /**
   * Kept as a provider, so the application is looked up only when version information is
   * requested.
   */
  private final Provider<PharmacyApplication> applicationProvider;

  public PharmacyModule_ProvideVersionInfoFactory(
      PharmacyModule module, Provider<PharmacyApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationVersionInformation get() {
    // The application is fetched, then given to the module. A null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVersionInfo(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApplicationVersionInformation> create(PharmacyModule module,
      Provider<PharmacyApplication> applicationProvider) {
    return new PharmacyModule_ProvideVersionInfoFactory(module, applicationProvider);
  }
}
