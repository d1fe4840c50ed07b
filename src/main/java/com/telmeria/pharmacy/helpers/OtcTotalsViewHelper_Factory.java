/*
 * Assembles an OtcTotalsViewHelper from five collaborators: the cart manager, the user manager,
 * the view helper, the OtcRecyclerAdapterFactory and the analytics helper. Each collaborator comes
 * from a provider stored at construction, and get asks every provider once, in that order, before
 * calling the constructor. The result is not stored, so each get yields a separate helper. Whether
 * the collaborators are shared depends on their own providers.
 */
package com.telmeria.pharmacy.helpers;

import com.telmeria.pharmacy.factories.OtcRecyclerAdapterFactory;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OtcTotalsViewHelper_Factory implements Factory<OtcTotalsViewHelper> {
  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ViewHelper> viewHelperProvider;

  private final Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public OtcTotalsViewHelper_Factory(Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<ViewHelper> viewHelperProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.viewHelperProvider = viewHelperProvider;
    this.otcRecyclerAdapterFactoryProvider = otcRecyclerAdapterFactoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public OtcTotalsViewHelper get() {
    // If any provider throws, construction stops, and values already fetched from earlier
    // providers are simply dropped.
    return new OtcTotalsViewHelper(cartManagerProvider.get(), userManagerProvider.get(), viewHelperProvider.get(), otcRecyclerAdapterFactoryProvider.get(), analyticsHelperProvider.get());
  }

  /**
   * create takes the same five providers in the same order as the constructor and delegates to it.
   */
  public static Factory<OtcTotalsViewHelper> create(Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<ViewHelper> viewHelperProvider,
      Provider<OtcRecyclerAdapterFactory> otcRecyclerAdapterFactoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new OtcTotalsViewHelper_Factory(cartManagerProvider, userManagerProvider, viewHelperProvider, otcRecyclerAdapterFactoryProvider, analyticsHelperProvider);
  }
}
