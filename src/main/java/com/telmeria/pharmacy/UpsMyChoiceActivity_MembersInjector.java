/*
 * Fills the eight dependency fields of an UpsMyChoiceActivity from Dagger Provider objects. It
 * works like the TransferRxVerifyPictureActivity injector, but it has a CartManager provider and
 * no transfer, order or image providers. Providers are stored once at construction and read on
 * every injectMembers call. That call assigns each get() result directly to the activity field of
 * the same name, so those fields must be visible from this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpsMyChoiceActivity_MembersInjector implements MembersInjector<UpsMyChoiceActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Keeps each provider in a final field without a null check. The injector has no other state, so
   * it can be reused for any number of activities.
   */
  public UpsMyChoiceActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Passes the eight providers to the constructor in parameter order and returns the injector as
   * the MembersInjector interface.
   */
  public static MembersInjector<UpsMyChoiceActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider) {
    return new UpsMyChoiceActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider,
        materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider,
        cartManagerProvider, userManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(UpsMyChoiceActivity instance) {
    // Rejects a null activity before any provider's get() runs, so nothing is fetched for a call
    // that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in declaration order. An exception from one provider leaves the earlier
    // fields filled and the later ones, down to userService, unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
