/*
 * Builds an OtcRecyclerAdapterFactory from a CartManager and a GlideHelper. get() pulls one value
 * from each stored Provider, passes both to the module's factory method and checks the result for
 * null. The static create method wires the module and the two providers together exactly as the
 * constructor does.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.GlideHelper;
import com.telmeria.pharmacy.managers.CartManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesOtcCategoryAdapterFactoryFactory implements Factory<OtcRecyclerAdapterFactory> {
  private final PharmacyModule module;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<GlideHelper> glideHelperProvider;

  public PharmacyModule_ProvidesOtcCategoryAdapterFactoryFactory(PharmacyModule module,
      Provider<CartManager> cartManagerProvider, Provider<GlideHelper> glideHelperProvider) {
    this.module = module;
    this.cartManagerProvider = cartManagerProvider;
    this.glideHelperProvider = glideHelperProvider;
  }

  @Override
  public OtcRecyclerAdapterFactory get() {
    // The providers are read on each call rather than at construction, so their values are
    // resolved lazily and in argument order, cart manager before Glide helper.
    return Preconditions.checkNotNull(module.providesOtcCategoryAdapterFactory(cartManagerProvider.get(), glideHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OtcRecyclerAdapterFactory> create(PharmacyModule module,
      Provider<CartManager> cartManagerProvider, Provider<GlideHelper> glideHelperProvider) {
    return new PharmacyModule_ProvidesOtcCategoryAdapterFactoryFactory(module, cartManagerProvider, glideHelperProvider);
  }
}
