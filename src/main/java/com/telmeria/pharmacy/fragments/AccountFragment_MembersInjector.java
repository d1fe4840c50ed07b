/*
 * Fills eight dependency fields of an existing AccountFragment: dialog and snackbar helpers, user,
 * authentication and deep-link managers, the user service, analytics and SharedPreferences. The
 * providers are captured once, through create or the constructor. injectMembers then pulls one
 * value from each provider and writes it straight into the fragment. Because this class assigns
 * the fields directly, they must stay non-private and the fragment must stay in this package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.DeepLinkManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The providers are positional. All eight types differ, so passing them in the wrong order is a
   * compile error rather than a silent miswiring.
   */
  public AccountFragment_MembersInjector(
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Does nothing but call the constructor with the same eight providers in the same order.
   */
  public static MembersInjector<AccountFragment> create(
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<UserManager> userManagerProvider, Provider<UserService> userServiceProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AccountFragment_MembersInjector(materialAlertDialogHelperProvider, userManagerProvider, userServiceProvider, authenticationManagerProvider, deepLinkManagerProvider, analyticsHelperProvider, snackBarHelperProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // Rejected before any provider is touched, so a null fragment never causes a dependency to be
    // created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, with one provider get each. If a provider throws, the
    // fields above it are already set and the rest keep their prior values. Calling again
    // overwrites all eight with whatever the providers return then.
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userService = userServiceProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
