/*
 * Sets ten dependency fields of the alternate-address activity from javax.inject providers, using
 * Dagger's MembersInjector interface. Its provider list, in types and order, matches the one used
 * for ManageAddressesActivity, including the AddressesRecyclerAdapterFactory. Providers are given
 * once, through the constructor or create, and kept final; each injectMembers call checks the
 * target, then calls get() once per provider and assigns each result. No per-activity state is
 * kept, so the injector can be reused, and the fields it writes must be reachable from this
 * package.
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

public final class ManageAlternateAddressesActivity_MembersInjector implements MembersInjector<ManageAlternateAddressesActivity> {
  /**
   * Each provider is asked again on every injection; sharing or recreation of the returned objects
   * is decided by the provider.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Delivers the adapter factory, the same type the other address activity receives, so the
   * activity builds its own adapter from it.
   */
  private final Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * The providers are stored as given with no null check; a null one fails only when injectMembers
   * calls its get().
   */
  public ManageAlternateAddressesActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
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
  public void injectMembers(ManageAlternateAddressesActivity instance) {
    // Throws before touching any provider, so a null target requests nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Ten assignments in a fixed order; if a get() throws partway, the fields above are set and
    // those below keep their earlier values.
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
   * Equivalent to the constructor; distinct type arguments make a transposed provider a compile
   * error rather than a wrong field value.
   */
  public static MembersInjector<ManageAlternateAddressesActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AddressesRecyclerAdapterFactory> addressesRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<UserService> userServiceProvider) {
    return new ManageAlternateAddressesActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, addressesRecyclerAdapterFactoryProvider, snackBarHelperProvider, userServiceProvider);
  }
}
