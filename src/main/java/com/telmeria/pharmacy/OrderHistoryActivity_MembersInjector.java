/*
 * Fills the dependency fields of an OrderHistoryActivity from ten javax.inject providers,
 * following the Dagger MembersInjector contract. The providers are captured once, through the
 * constructor or the static create factory, and kept in final fields; none of them is asked for a
 * value at that point. Each later call to injectMembers asks every provider for a value and writes
 * it straight into the matching field of the given activity, in a fixed order.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The injector keeps no mutable state, so one instance can serve any number of activities; every
 * call queries the providers again rather than reusing earlier results.
 */
public final class OrderHistoryActivity_MembersInjector implements MembersInjector<OrderHistoryActivity> {
  /**
   * Each provider field pairs with the activity field of the same base name, and get() is deferred
   * until injection, so building the injector never triggers any binding.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<OrderHistoryAdapterFactory> orderHistoryAdapterFactoryProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  /**
   * The providers are stored without null checks, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get() on it.
   */
  public OrderHistoryActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<OrderService> orderServiceProvider,
      Provider<OrderHistoryAdapterFactory> orderHistoryAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.orderHistoryAdapterFactoryProvider = orderHistoryAdapterFactoryProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
  }

  /**
   * This factory takes the same parameters in the same order as the constructor. Each Provider has
   * a different type argument, so passing them in the wrong order fails to compile instead of
   * wiring the wrong object.
   */
  public static MembersInjector<OrderHistoryActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<OrderService> orderServiceProvider,
      Provider<OrderHistoryAdapterFactory> orderHistoryAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider) {
    return new OrderHistoryActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, orderServiceProvider, orderHistoryAdapterFactoryProvider, errorViewHelperProvider);
  }

  @Override
  public void injectMembers(OrderHistoryActivity instance) {
    // A null target is rejected before any provider is queried, so no provider runs for a call
    // that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These direct writes only compile while the activity's fields stay non-private and non-final
    // in this package. The assignments run top to bottom: if one provider throws, the fields above
    // it are already set and the fields below keep their previous values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.orderHistoryAdapterFactory = orderHistoryAdapterFactoryProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
  }
}
