/*
 * Produces RefillRecyclerAdapterFactory objects from a single GlideHelper provider that stays
 * fixed for the life of this factory.
 */
package com.telmeria.pharmacy.factories;

import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefillRecyclerAdapterFactory_Factory implements Factory<RefillRecyclerAdapterFactory> {
  private final Provider<GlideHelper> glideHelperProvider;

  public RefillRecyclerAdapterFactory_Factory(Provider<GlideHelper> glideHelperProvider) {
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public RefillRecyclerAdapterFactory get() {
    // A fresh factory per call, with the helper looked up on each call rather than once at
    // construction.
    return new RefillRecyclerAdapterFactory(glideHelperProvider.get());
  }

  public static Factory<RefillRecyclerAdapterFactory> create(
      Provider<GlideHelper> glideHelperProvider) {
    return new RefillRecyclerAdapterFactory_Factory(glideHelperProvider);
  }
}
