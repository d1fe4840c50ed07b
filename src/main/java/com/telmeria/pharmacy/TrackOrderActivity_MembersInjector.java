/*
 * Fills eleven dependency fields of a TrackOrderActivity from Provider objects supplied when the
 * injector is built. Construction, either directly or through the static create method, only
 * stores the providers; injectMembers resolves them by calling get() once per field and assigning
 * the result to the activity. Beyond the seven dependencies that open every toolbar-style injector
 * here, it adds an OrderService, an OrderTrackingStatusAdapterFactory, a SnackbarHelper and a
 * UrlHelper. Because the same list appears in the fields, both signatures and the assignments, a
 * new dependency has to be added in all four places.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackOrderActivity_MembersInjector implements MembersInjector<TrackOrderActivity> {
  /**
   * Providers are stored, not the objects they produce, so each injectMembers call fetches fresh
   * results from them.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OrderService> orderServiceProvider;

  /**
   * Its type is named without an import, so it resolves from this package.
   */
  private final Provider<OrderTrackingStatusAdapterFactory>
      orderTrackingStatusAdapterFactoryProvider;

  /**
   * Spelled snackBarHelper here and in the activity field, while the type is SnackbarHelper; code
   * that looks up the field must use the capital B.
   */
  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  /**
   * Assigns the eleven providers exactly as received, without calling them and without null
   * checks; each has its own Provider type, so a swapped argument fails to compile.
   */
  public TrackOrderActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<OrderTrackingStatusAdapterFactory> orderTrackingStatusAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.orderTrackingStatusAdapterFactoryProvider = orderTrackingStatusAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.urlHelperProvider = urlHelperProvider;
  }

  /**
   * Forwards all eleven arguments, in constructor order, and returns the injector through the
   * MembersInjector interface.
   */
  public static MembersInjector<TrackOrderActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<OrderTrackingStatusAdapterFactory> orderTrackingStatusAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    return new TrackOrderActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        orderServiceProvider,
        orderTrackingStatusAdapterFactoryProvider,
        snackBarHelperProvider,
        urlHelperProvider);
  }

  @Override
  public void injectMembers(TrackOrderActivity instance) {
    // A null activity is refused before any provider is asked for anything, so such a call has no
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Resolution is strictly top to bottom; an exception from any get() stops the method, leaving
    // earlier fields set and later ones unchanged. The activity fields are assigned directly and
    // so cannot be private.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.orderTrackingStatusAdapterFactory = orderTrackingStatusAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    // Runs last; it is skipped whenever any earlier provider throws.
    instance.urlHelper = urlHelperProvider.get();
  }
}
