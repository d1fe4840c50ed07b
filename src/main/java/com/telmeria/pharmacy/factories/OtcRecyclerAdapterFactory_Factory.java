/*
 * Builds an OtcRecyclerAdapterFactory from two providers bound at creation, one for CartManager
 * and one for GlideHelper. Nothing is held but the providers.
 */
package com.telmeria.pharmacy.factories;

import com.telmeria.pharmacy.helpers.GlideHelper;
import com.telmeria.pharmacy.managers.CartManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtcRecyclerAdapterFactory_Factory implements Factory<OtcRecyclerAdapterFactory> {
  private final Provider<CartManager> cartManagerProvider;

  private final Provider<GlideHelper> glideHelperProvider;

  public OtcRecyclerAdapterFactory_Factory(Provider<CartManager> cartManagerProvider,
      Provider<GlideHelper> glideHelperProvider) {
    this.cartManagerProvider = cartManagerProvider;
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public OtcRecyclerAdapterFactory get() {
    // Every get yields a new factory. The argument order must match the OtcRecyclerAdapterFactory
    // constructor, cart manager first. The cart manager is fetched before the helper, so if its
    // provider throws, the helper is never requested.
    return new OtcRecyclerAdapterFactory(cartManagerProvider.get(), glideHelperProvider.get());
  }

  public static Factory<OtcRecyclerAdapterFactory> create(
      Provider<CartManager> cartManagerProvider, Provider<GlideHelper> glideHelperProvider) {
    return new OtcRecyclerAdapterFactory_Factory(cartManagerProvider, glideHelperProvider);
  }
}
