/*
 * Assembles an OtcTotalsViewHelper from five collaborators: the cart manager, user manager, view
 * helper, OTC adapter factory and analytics helper. Each is held as a Provider and resolved only
 * when get() runs. get() then hands all five to the module and refuses a null result. The
 * constructor and create take the providers in the same order the module method expects them.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.OtcTotalsViewHelper;
import com.telmeria.pharmacy.helpers.ViewHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesOtcTotalsViewHelperFactory implements Factory<OtcTotalsViewHelper> {
  private final PharmacyModule module;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  private final Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public PharmacyModule_ProvidesOtcTotalsViewHelperFactory(PharmacyModule module,
      Provider<CartManager> cartManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.module = module;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.viewHelperProvider = viewHelperProvider;
    this.otcRecyclerAdapterFactoryProvider = otcRecyclerAdapterFactoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public OtcTotalsViewHelper get() {
    // The five provider lookups run left to right before the module is called, and if any of them
    // throws, the module method is never reached. A null from the module is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.providesOtcTotalsViewHelper(cartManagerProvider.get(), userManagerProvider.get(), viewHelperProvider.get(), otcRecyclerAdapterFactoryProvider.get(), analyticsHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor. The arguments must keep this order, because
   * each one is matched to its field by position.
   */
  public static Factory<OtcTotalsViewHelper> create(PharmacyModule module,
      Provider<CartManager> cartManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<ViewHelper> viewHelperProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new PharmacyModule_ProvidesOtcTotalsViewHelperFactory(module, cartManagerProvider, userManagerProvider, viewHelperProvider, otcRecyclerAdapterFactoryProvider, analyticsHelperProvider);
  }
}
