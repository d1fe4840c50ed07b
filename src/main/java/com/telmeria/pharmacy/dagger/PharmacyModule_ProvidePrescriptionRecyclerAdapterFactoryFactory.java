/*
 * Yields a RefillRecyclerAdapterFactory by calling
 * PharmacyModule.providePrescriptionRecyclerAdapterFactory with a GlideHelper. The method name and
 * the produced type differ, so this is the binding for RefillRecyclerAdapterFactory. The helper is
 * fetched from its provider on every get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.RefillRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidePrescriptionRecyclerAdapterFactoryFactory implements Factory<RefillRecyclerAdapterFactory> {
  private final PharmacyModule module;

  /**
   * Queried at get() time, never in the constructor, so the GlideHelper is obtained only when an
   * adapter factory is requested.
   */
  private final Provider<GlideHelper> glideHelperProvider;

  public PharmacyModule_ProvidePrescriptionRecyclerAdapterFactoryFactory(
      PharmacyModule module, Provider<GlideHelper> glideHelperProvider) {
    this.module = module;
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public RefillRecyclerAdapterFactory get() {
    // The GlideHelper is obtained before the module call. A null result throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePrescriptionRecyclerAdapterFactory(glideHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefillRecyclerAdapterFactory> create(PharmacyModule module,
      Provider<GlideHelper> glideHelperProvider) {
    return new PharmacyModule_ProvidePrescriptionRecyclerAdapterFactoryFactory(module, glideHelperProvider);
  }
}
