/*
 * Fills ten dependency fields of an address-management activity from javax.inject providers, as a
 * Dagger MembersInjector. The providers are fixed at construction, directly or through the static
 * create method, and kept in final fields. Each injectMembers call rejects a null target, then
 * calls get() once on each provider and writes the result into the field of the same role,
 * including an AddressesRecyclerAdapterFactory. The injector holds nothing per activity, so it can
 * be reused, and its direct field writes require those fields to be visible from this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.AddressesRecyclerAdapterFactory;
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

public final class ManageAddressesActivity_MembersInjector implements MembersInjector<ManageAddressesActivity> {
  /**
   * Providers are read on every injection, so each injected activity gets whatever its provider
   * returns at that moment.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The activity receives the factory itself, not an adapter, so any adapter is built later by the
   * activity through it.
   */
  private final Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Stores the ten providers without checking them; a null provider shows up only as a
   * NullPointerException from injectMembers.
   */
  public ManageAddressesActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.addressesRecyclerAdapterFactoryProvider = addressesRecyclerAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public void injectMembers(ManageAddressesActivity instance) {
    // A null instance stops injection before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Ten get() calls run in this fixed order; an exception from one leaves the earlier fields
    // assigned and the later ones unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.addressesRecyclerAdapterFactory = addressesRecyclerAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.userService = userServiceProvider.get();
  }

  /**
   * Same as the constructor; each type argument differs, so passing two providers in swapped
   * positions does not compile.
   */
  public static MembersInjector<ManageAddressesActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<UserService> userServiceProvider) {
    return new ManageAddressesActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, addressesRecyclerAdapterFactoryProvider, snackBarHelperProvider, userServiceProvider);
  }
}
