/*
 * Populates the eleven dependency fields of an SmsAlertsActivity after the platform has
 * constructed it. The injector holds one javax.inject Provider per field, received through create
 * and stored by the constructor, and defers every get call to injectMembers. That method copies
 * each resolved object into the activity field of the same name. Beyond the seven providers it
 * shares with the other activity injectors, it adds user and order services, a snackbar helper and
 * a URL helper. It is the only one of these injectors that needs both UserService and
 * OrderService.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsAlertsActivity_MembersInjector implements MembersInjector<SmsAlertsActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The user service provider also appears in the SMS confirmation injector. The order service,
   * snackbar and URL providers below also appear in the request details injector.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  /**
   * Stores the providers without resolving them, so building the injector never triggers a
   * binding.
   */
  public SmsAlertsActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.urlHelperProvider = urlHelperProvider;
  }

  /**
   * Positional forwarding to the constructor; because the eleven types differ, a swapped pair of
   * arguments is rejected at compile time.
   */
  public static MembersInjector<SmsAlertsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    return new SmsAlertsActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, userServiceProvider, orderServiceProvider, snackBarHelperProvider, urlHelperProvider);
  }

  @Override
  public void injectMembers(SmsAlertsActivity instance) {
    // Null is rejected before the first get, so no binding runs for a missing activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow field declaration order. A repeated injectMembers call fetches every
    // provider again and overwrites all eleven fields, and an exception from one get leaves
    // earlier fields updated and later ones unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userService = userServiceProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.urlHelper = urlHelperProvider.get();
  }
}
