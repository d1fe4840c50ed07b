/*
 * Builds an AnalyticsHelper for injection by asking the stored provider for the
 * PharmacyApplication and passing it to PharmacyModule.providesAnalyticsHelper. Nothing is cached
 * here, so every get call repeats both steps.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.PharmacyApplication;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesAnalyticsHelperFactory implements Factory<AnalyticsHelper> {
  private final PharmacyModule module;

  private final Provider<PharmacyApplication> contextProvider;

  public PharmacyModule_ProvidesAnalyticsHelperFactory(PharmacyModule module,
      Provider<PharmacyApplication> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsHelper get() {
    // A null from the module method becomes a NullPointerException with the message below, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(
        module.providesAnalyticsHelper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsHelper> create(PharmacyModule module,
      Provider<PharmacyApplication> contextProvider) {
    return new PharmacyModule_ProvidesAnalyticsHelperFactory(module, contextProvider);
  }
}
