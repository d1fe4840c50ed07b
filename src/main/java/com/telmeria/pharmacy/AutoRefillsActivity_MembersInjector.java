/*
 * Fills twelve dependency fields of an AutoRefillsActivity from Providers kept since construction.
 * The constructor and create take the Providers in one fixed order and store each in its own final
 * field. injectMembers later calls get on each, in that same order, and writes the result into the
 * activity field of the same type. The first seven types, in the same order, are the ones
 * AppFeedbackActivity's injector also fills, and the other five belong to this activity only. No
 * dependency is built before injectMembers runs, and nothing is cached between calls.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.AutoRefillRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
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
 * Fills AutoRefillsActivity's seven inherited fields and its five own ones. The providers come in
 * the order the component passes them, so userService is last.
 */
public final class AutoRefillsActivity_MembersInjector implements MembersInjector<AutoRefillsActivity> {
  /**
   * Every field is final and assigned once, in the constructor. The Provider it holds decides
   * whether injected objects are shared between activities.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<AutoRefillRecyclerAdapterFactory> autoRefillRecyclerAdapterFactoryProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Only keeps references: no get call happens here, so making the injector builds none of the
   * twelve dependencies.
   */
  public AutoRefillsActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AutoRefillRecyclerAdapterFactory> autoRefillRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.autoRefillRecyclerAdapterFactoryProvider = autoRefillRecyclerAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Forwards unchanged to the constructor. All twelve parameter types differ, so passing two
   * Providers in swapped positions fails to compile rather than filling the wrong field.
   */
  public static MembersInjector<AutoRefillsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<AutoRefillRecyclerAdapterFactory> autoRefillRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<UserService> userServiceProvider) {
    return new AutoRefillsActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, orderServiceProvider, autoRefillRecyclerAdapterFactoryProvider, snackBarHelperProvider, errorViewHelperProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(AutoRefillsActivity instance) {
    // Checked first, so a null activity causes no Provider to be asked and no dependency to be
    // built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned one by one with no rollback. If any get throws, the fields above it
    // stay set and the rest keep their old values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // The five activity-only fields come after all seven shared ones. A failure while building,
    // say, the order service still leaves the shared fields filled.
    instance.orderService = orderServiceProvider.get();
    instance.autoRefillRecyclerAdapterFactory = autoRefillRecyclerAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
    // The injector only writes the activity's fields and never reads them, so any values set there
    // before injection are overwritten.
    instance.userService = userServiceProvider.get();
  }
}
