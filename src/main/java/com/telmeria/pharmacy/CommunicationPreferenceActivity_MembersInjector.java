/*
 * Fills the eleven dependency fields of a CommunicationPreferenceActivity from Dagger Provider
 * objects. The providers are captured once by the constructor or the static create factory. They
 * are read only when injectMembers runs, which calls get() on each in a fixed order and assigns
 * the result to the activity field of the same name. Besides the seven providers common to the
 * activity injectors shown here, it supplies the user service, an adapter factory, an error view
 * helper and a snackbar helper. The injector keeps no per-activity state and can be reused.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.CommPrefAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunicationPreferenceActivity_MembersInjector implements MembersInjector<CommunicationPreferenceActivity> {
  /**
   * The seven fields from analytics helper to user manager match, in type and order, those of the
   * other activity injectors shown; the four that follow are this activity's own.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<CommPrefAdapterFactory> commPrefAdapterFactoryProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  /**
   * Named snackbarHelper with a lowercase b, matching the activity field it fills; the cart
   * injector uses snackBarHelper instead, so the two names are not interchangeable.
   */
  private final Provider<SnackbarHelper> snackbarHelperProvider;

  /**
   * Captures references only; no get() is called, so no dependency is created while the injector
   * is built.
   */
  public CommunicationPreferenceActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<CommPrefAdapterFactory> commPrefAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<SnackbarHelper> snackbarHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.commPrefAdapterFactoryProvider = commPrefAdapterFactoryProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.snackbarHelperProvider = snackbarHelperProvider;
  }

  /**
   * Mirrors the constructor's parameter order exactly. All eleven Provider types differ, so the
   * compiler rejects arguments passed in swapped positions.
   */
  public static MembersInjector<CommunicationPreferenceActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<CommPrefAdapterFactory> commPrefAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<SnackbarHelper> snackbarHelperProvider) {
    return new CommunicationPreferenceActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, userServiceProvider, commPrefAdapterFactoryProvider, errorViewHelperProvider, snackbarHelperProvider);
  }

  @Override
  public void injectMembers(CommunicationPreferenceActivity instance) {
    // Fails fast on a null target before any provider is queried, leaving every provider unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every get() happens at injection time, and its result, shared or new, depends on the
    // provider's binding. Fields are filled in this order, so a provider that throws stops the
    // sequence with the earlier fields already set.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userService = userServiceProvider.get();
    // The activity receives the adapter factory itself, not a built adapter, so adapter creation
    // waits until the activity asks the factory.
    instance.commPrefAdapterFactory = commPrefAdapterFactoryProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
    // Written directly from this same-package class, so the activity's fields cannot be private
    // and must keep these exact names.
    instance.snackbarHelper = snackbarHelperProvider.get();
  }
}
