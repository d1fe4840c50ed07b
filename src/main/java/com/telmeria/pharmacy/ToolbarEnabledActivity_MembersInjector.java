/*
 * Injects seven dependencies into a ToolbarEnabledActivity by asking a stored Provider for each
 * one when injectMembers is called. The constructor and create only keep the providers, so
 * building the injector costs nothing and resolves nothing. The same seven types, in the same
 * order, open the provider lists of the SpecialtySupplies, TrackOrder and both TransferRx
 * injectors.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarEnabledActivity_MembersInjector implements MembersInjector<ToolbarEnabledActivity> {
  /**
   * Providers are held rather than resolved values, so the objects are obtained only when
   * injectMembers runs.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Records the seven providers in the matching fields; no argument is validated, so a null
   * provider is noticed only at its get() call.
   */
  public ToolbarEnabledActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  /**
   * Thin static entry point that forwards its arguments to the constructor in the same order and
   * exposes only the MembersInjector interface.
   */
  public static MembersInjector<ToolbarEnabledActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new ToolbarEnabledActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider);
  }

  @Override
  public void injectMembers(ToolbarEnabledActivity instance) {
    // The null check comes before every get(), so a null activity causes no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; a get() that throws leaves the later fields unset.
    // The activity fields must be visible to this class, so they cannot be private.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
  }
}
