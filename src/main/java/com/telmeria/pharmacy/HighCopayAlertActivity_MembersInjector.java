/*
 * Sets the dependency fields of an activity from nine javax.inject providers, as a Dagger
 * MembersInjector. The providers are given once, through the constructor or the static create
 * method, and kept in final fields. Each injectMembers call asks every provider for a value with
 * get() and writes it into the matching field of the instance passed in. Apart from the providers
 * the injector keeps no state, so one injector can fill any number of instances. The activity's
 * fields are assigned directly, so they must be visible from this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HighCopayAlertActivity_MembersInjector implements MembersInjector<HighCopayAlertActivity> {
  /**
   * Providers are stored rather than resolved values, so every injection asks again; whether that
   * yields a shared or a new object depends on the provider.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  /**
   * No argument is checked for null here; a null provider only surfaces as a NullPointerException
   * when injectMembers reaches its get().
   */
  public HighCopayAlertActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<SnackbarHelper> snackBarHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
  }

  @Override
  public void injectMembers(HighCopayAlertActivity instance) {
    // Rejects a null target before any provider is consulted, so no get() runs for such a call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in this fixed order, nine get() calls per injection; if one get() throws,
    // the fields above it are already set and those below keep their previous values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userService = userServiceProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
  }

  /**
   * Works the same as the constructor; every provider has a different type argument, so two
   * providers passed in swapped positions fail to compile.
   */
  public static MembersInjector<HighCopayAlertActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<SnackbarHelper> snackBarHelperProvider) {
    return new HighCopayAlertActivity_MembersInjector(analyticsHelperProvider,
        sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, userServiceProvider, snackBarHelperProvider);
  }
}
