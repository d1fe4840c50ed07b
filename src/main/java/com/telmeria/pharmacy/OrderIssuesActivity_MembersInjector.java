/*
 * Populates an OrderIssuesActivity with twelve dependencies through the Dagger MembersInjector
 * interface. The constructor or create stores one provider per dependency. injectMembers then
 * pulls a value from each provider and assigns it to the activity field of the matching name. The
 * set is the same seven providers that the other injectors here open with, followed by user,
 * order, dialer, snackbar and date helpers.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DateHelper;
import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Immutable after construction, so one injector can be reused for many activity instances; each
 * injection asks every provider afresh, and whether repeated calls share objects depends on how
 * each binding is scoped.
 */
public final class OrderIssuesActivity_MembersInjector implements MembersInjector<OrderIssuesActivity> {
  /**
   * The first seven provider fields have the same types and order as those of the neighbouring
   * activity injectors. That shared prefix is what lets the activities receive the same core
   * helpers and managers.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  /**
   * The activity field that receives this value is named snackBarHelper, with a capital B, and the
   * assignment in injectMembers must keep that exact spelling.
   */
  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  /**
   * The parameter order here sets the order the fields are stored in, but injection order is fixed
   * separately by the sequence of writes in injectMembers.
   */
  public OrderIssuesActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<OrderService> orderServiceProvider, Provider<DialerHelper> dialerHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<DateHelper> dateHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.dialerHelperProvider = dialerHelperProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  /**
   * Delegates straight to the constructor. Because every parameter has a distinct Provider type, a
   * reordered call is caught at compile time rather than at run time.
   */
  public static MembersInjector<OrderIssuesActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<OrderService> orderServiceProvider, Provider<DialerHelper> dialerHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<DateHelper> dateHelperProvider) {
    return new OrderIssuesActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, userServiceProvider, orderServiceProvider, dialerHelperProvider, snackBarHelperProvider, dateHelperProvider);
  }

  @Override
  public void injectMembers(OrderIssuesActivity instance) {
    // The null check comes before any get() call, so a null activity never causes provider side
    // effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nothing here checks what get() returns, so a null value from a provider is stored into the
    // activity field as is. A provider that throws stops injection partway, leaving earlier fields
    // filled and later ones unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // userService sits between userManager and orderService, matching the declaration order, and
    // has no ordering dependency on its neighbours in this method.
    instance.userService = userServiceProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.dialerHelper = dialerHelperProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    // The date helper is assigned last, so it is the only field still unset if any earlier
    // provider fails.
    instance.dateHelper = dateHelperProvider.get();
  }
}
