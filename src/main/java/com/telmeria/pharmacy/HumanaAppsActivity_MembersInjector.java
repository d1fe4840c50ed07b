/*
 * Copies nine dependencies into the fields of the activity handed to injectMembers, under Dagger's
 * MembersInjector contract. Building the injector, directly or through create, fixes its providers
 * in final fields. Each injection then calls get() once on every provider and assigns the result
 * to the field of the same role. Nothing else is held, so the injector can be reused across
 * instances, and its direct field writes require those fields to be reachable from this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.AppsUtils;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HumanaAppsActivity_MembersInjector implements MembersInjector<HumanaAppsActivity> {
  /**
   * Each provider is read on every injectMembers call, not once at construction.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppsUtils> appsUtilProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  /**
   * Providers are stored without validation; a null one fails only later, as a
   * NullPointerException inside injectMembers.
   */
  public HumanaAppsActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppsUtils> appsUtilProvider,
      Provider<UrlHelper> urlHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.appsUtilProvider = appsUtilProvider;
    this.urlHelperProvider = urlHelperProvider;
  }

  @Override
  public void injectMembers(HumanaAppsActivity instance) {
    // A null instance stops injection before any provider runs, so nothing is requested from the
    // graph.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Nine assignments in a fixed order; an exception from one get() leaves the earlier fields set
    // and the later ones untouched.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // The field is named appsUtil while its type is AppsUtils, so a search by either name alone
    // finds only half the uses.
    instance.appsUtil = appsUtilProvider.get();
    instance.urlHelper = urlHelperProvider.get();
  }

  /**
   * Same as calling the constructor; because each type argument differs, a transposed argument is
   * a compile error rather than a wrong injection.
   */
  public static MembersInjector<HumanaAppsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AppsUtils> appsUtilProvider,
      Provider<UrlHelper> urlHelperProvider) {
    return new HumanaAppsActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, appsUtilProvider, urlHelperProvider);
  }
}
