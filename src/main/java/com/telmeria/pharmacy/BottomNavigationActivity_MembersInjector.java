/*
 * Fills the dependency fields of a BottomNavigationActivity from ten Dagger Provider objects. The
 * providers are passed in once, through the constructor or the static create factory, and kept in
 * final fields. Nothing is resolved until injectMembers runs: it calls get() on each provider in a
 * fixed order and writes each result straight into the matching field of the activity. The
 * injector holds no other state, so one instance can serve many activities, and each activity
 * receives whatever its providers return at that moment.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ForeSeeSurveyHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.DeepLinkManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomNavigationActivity_MembersInjector implements MembersInjector<BottomNavigationActivity> {
  /**
   * The first seven providers, analytics helper through user manager, are the same set, in the
   * same order, that every activity injector shown here takes; the last three are specific to this
   * activity.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ForeSeeSurveyHelper> foreSeeSurveyHelperProvider;

  /**
   * Only stores references and calls no provider's get(), so building the injector creates no
   * dependencies.
   */
  public BottomNavigationActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<ForeSeeSurveyHelper> foreSeeSurveyHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.foreSeeSurveyHelperProvider = foreSeeSurveyHelperProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor. Every
   * parameter has a distinct Provider type, so passing two in swapped positions fails to compile
   * instead of wiring the wrong object into a field.
   */
  public static MembersInjector<BottomNavigationActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<ForeSeeSurveyHelper> foreSeeSurveyHelperProvider) {
    return new BottomNavigationActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, deepLinkManagerProvider, userServiceProvider, foreSeeSurveyHelperProvider);
  }

  @Override
  public void injectMembers(BottomNavigationActivity instance) {
    // Rejects a null target before any provider is queried, so a null activity triggers no get()
    // call at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time; whether the same object or a fresh one comes back depends
    // on the provider's binding, not on this class. Fields are set top to bottom, so if a provider
    // throws partway, fields above it are already assigned and those below keep their previous
    // values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.userService = userServiceProvider.get();
    // The activity's fields are written directly from this class in the same package, so none of
    // them can be private; renaming one requires changing the matching assignment here.
    instance.foreSeeSurveyHelper = foreSeeSurveyHelperProvider.get();
  }
}
