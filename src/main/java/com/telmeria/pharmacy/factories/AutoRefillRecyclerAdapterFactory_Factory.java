/*
 * Builds an AutoRefillRecyclerAdapterFactory from the GlideHelper provider bound at creation.
 * create and the constructor are equivalent ways to bind it.
 */
package com.telmeria.pharmacy.factories;

import com.telmeria.pharmacy.helpers.GlideHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoRefillRecyclerAdapterFactory_Factory implements Factory<AutoRefillRecyclerAdapterFactory> {
  private final Provider<GlideHelper> glideHelperProvider;

  public AutoRefillRecyclerAdapterFactory_Factory(Provider<GlideHelper> glideHelperProvider) {
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public AutoRefillRecyclerAdapterFactory get() {
    // Each get makes a new factory and fetches the helper at that moment, so whether the helper is
    // shared depends only on the provider.
    return new AutoRefillRecyclerAdapterFactory(glideHelperProvider.get());
  }

  public static Factory<AutoRefillRecyclerAdapterFactory> create(
      Provider<GlideHelper> glideHelperProvider) {
    return new AutoRefillRecyclerAdapterFactory_Factory(glideHelperProvider);
  }
}
