/*
 * Fills six fields of an existing SelectPaymentSheet. The first four dependencies match those of
 * the ToolbarEnabledSheet injector, in the same order, and a payment adapter factory and the user
 * service follow them. The providers are only stored when the injector is constructed or made by
 * create. injectMembers calls get() on each one once per sheet and assigns the result directly, so
 * the target fields must be visible from this package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.PaymentRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectPaymentSheet_MembersInjector implements MembersInjector<SelectPaymentSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * No provider is called or null-checked here. A problem with a provider shows up only when
   * injectMembers runs.
   */
  public SelectPaymentSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.paymentRecyclerAdapterFactoryProvider = paymentRecyclerAdapterFactoryProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Static factory that returns the interface type and forwards all six providers in constructor
   * order.
   */
  public static MembersInjector<SelectPaymentSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider,
      Provider<UserService> userServiceProvider) {
    return new SelectPaymentSheet_MembersInjector(analyticsHelperProvider,
        sharedPreferencesProvider,
        userManagerProvider,
        cartManagerProvider,
        paymentRecyclerAdapterFactoryProvider,
        userServiceProvider);
  }

  @Override
  public void injectMembers(SelectPaymentSheet instance) {
    // A null sheet throws before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Six assignments run in declaration order. If the fifth provider throws, for example,
    // analyticsHelper through cartManager are set and userService keeps its previous value.
    // Injecting the same sheet twice replaces all six.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.paymentRecyclerAdapterFactory = paymentRecyclerAdapterFactoryProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
