/*
 * Produces a PrescriptionsRecyclerAdapterFactory that needs a GlideHelper. The helper is kept as a
 * Provider and resolved inside get(), then passed to the module, whose result must not be null.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.PrescriptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesPrescriptionsRecyclerAdapterFactoryFactory implements Factory<PrescriptionsRecyclerAdapterFactory> {
  private final PharmacyModule module;

  /**
   * Held as a Provider rather than a GlideHelper, so no helper is obtained until get() is called.
   */
  private final Provider<GlideHelper> glideHelperProvider;

  public PharmacyModule_ProvidesPrescriptionsRecyclerAdapterFactoryFactory(PharmacyModule module,
      Provider<GlideHelper> glideHelperProvider) {
    this.module = module;
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public PrescriptionsRecyclerAdapterFactory get() {
    // The helper lookup runs before the module method, so a failure there stops the module from
    // being called at all.
    return Preconditions.checkNotNull(module.providesPrescriptionsRecyclerAdapterFactory(glideHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrescriptionsRecyclerAdapterFactory> create(PharmacyModule module,
      Provider<GlideHelper> glideHelperProvider) {
    return new PharmacyModule_ProvidesPrescriptionsRecyclerAdapterFactoryFactory(module, glideHelperProvider);
  }
}
