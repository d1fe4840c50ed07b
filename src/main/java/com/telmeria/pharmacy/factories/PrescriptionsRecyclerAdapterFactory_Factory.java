/*
 * Creates PrescriptionsRecyclerAdapterFactory instances, each built around a GlideHelper drawn
 * from the provider given to create or the constructor.
 */
package com.telmeria.pharmacy.factories;

import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrescriptionsRecyclerAdapterFactory_Factory implements Factory<PrescriptionsRecyclerAdapterFactory> {
  private final Provider<GlideHelper> glideHelperProvider;

  public PrescriptionsRecyclerAdapterFactory_Factory(Provider<GlideHelper> glideHelperProvider) {
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public PrescriptionsRecyclerAdapterFactory get() {
    // This class reuses no instance: two get calls give two factories, even when the provider
    // returns the same helper both times.
    return new PrescriptionsRecyclerAdapterFactory(glideHelperProvider.get());
  }

  public static Factory<PrescriptionsRecyclerAdapterFactory> create(
      Provider<GlideHelper> glideHelperProvider) {
    return new PrescriptionsRecyclerAdapterFactory_Factory(glideHelperProvider);
  }
}
