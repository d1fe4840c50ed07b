/*
 * Supplies AutoRefillRecyclerAdapterFactory objects by passing a GlideHelper to
 * PharmacyModule.provideAutoRefillRecyclerAdapterFactory. The GlideHelper comes from its provider
 * on every get(), and this class stores no result between calls.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.AutoRefillRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvideAutoRefillRecyclerAdapterFactoryFactory implements Factory<AutoRefillRecyclerAdapterFactory> {
  private final PharmacyModule module;

  /**
   * The provider is kept rather than a GlideHelper, so the helper is looked up each time get()
   * runs and never at construction.
   */
  private final Provider<GlideHelper> glideHelperProvider;

  public PharmacyModule_ProvideAutoRefillRecyclerAdapterFactoryFactory(
      PharmacyModule module, Provider<GlideHelper> glideHelperProvider) {
    this.module = module;
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public AutoRefillRecyclerAdapterFactory get() {
    // The helper is fetched first, then passed to the module. A null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAutoRefillRecyclerAdapterFactory(glideHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoRefillRecyclerAdapterFactory> create(PharmacyModule module,
      Provider<GlideHelper> glideHelperProvider) {
    return new PharmacyModule_ProvideAutoRefillRecyclerAdapterFactoryFactory(module, glideHelperProvider);
  }
}
