/*
 * Fills the dependency fields of a ManagePaymentsActivity that already exists, so the activity
 * gets its collaborators after it is built rather than through its constructor. The ten providers
 * are stored once, by the constructor or by create, and none of them is asked for a value until
 * injectMembers runs. One injector can therefore serve any number of activity instances, and each
 * call pulls one value from every provider and writes it into the matching field.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.PaymentRecyclerAdapterFactory;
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

public final class ManagePaymentsActivity_MembersInjector implements MembersInjector<ManagePaymentsActivity> {
  /**
   * Each field keeps a provider, not a value, so the lookup waits until injectMembers runs.
   * Whether two injections receive the same object or separate ones depends on how that provider
   * is bound, not on this class.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector does not resolve
   * any dependency yet; each argument goes to the field of the same type.
   */
  public ManagePaymentsActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.paymentRecyclerAdapterFactoryProvider = paymentRecyclerAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order. All ten Provider types differ, so
   * an argument in the wrong position fails to compile instead of wiring the wrong dependency.
   */
  public static MembersInjector<ManagePaymentsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<PaymentRecyclerAdapterFactory> paymentRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<UserService> userServiceProvider) {
    return new ManagePaymentsActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, paymentRecyclerAdapterFactoryProvider, snackBarHelperProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(ManagePaymentsActivity instance) {
    // Checked before any provider is used, so a null target fails at once and triggers no lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written one at a time in this order. If a provider throws partway, the fields
    // above keep their new values and the ones below keep what they held before. The target's
    // fields cannot be private, because this class assigns them directly from within the same
    // package.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.paymentRecyclerAdapterFactory = paymentRecyclerAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    // After this last assignment, every dependency field on the activity has been replaced,
    // including any value it held before.
    instance.userService = userServiceProvider.get();
  }
}
