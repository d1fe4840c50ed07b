/*
 * Supplies RxDetailsVisibilityRecyclerAdapterFactory instances, passing each one the GlideHelper
 * that the stored provider returns.
 */
package com.telmeria.pharmacy.factories;

import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxDetailsVisibilityRecyclerAdapterFactory_Factory implements Factory<RxDetailsVisibilityRecyclerAdapterFactory> {
  private final Provider<GlideHelper> glideHelperProvider;

  public RxDetailsVisibilityRecyclerAdapterFactory_Factory(
      Provider<GlideHelper> glideHelperProvider) {
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public RxDetailsVisibilityRecyclerAdapterFactory get() {
    // The provider is consulted only here, never in the constructor, so building this factory
    // creates no GlideHelper. Each get builds a new adapter factory.
    return new RxDetailsVisibilityRecyclerAdapterFactory(glideHelperProvider.get());
  }

  public static Factory<RxDetailsVisibilityRecyclerAdapterFactory> create(
      Provider<GlideHelper> glideHelperProvider) {
    return new RxDetailsVisibilityRecyclerAdapterFactory_Factory(glideHelperProvider);
  }
}
