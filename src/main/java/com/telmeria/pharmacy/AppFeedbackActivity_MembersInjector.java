/*
 * Fills the dependency fields of an AppFeedbackActivity from nine Providers held since
 * construction. The constructor, usually reached through create, only stores one Provider per
 * field. injectMembers then calls each Provider's get once and writes the result straight into the
 * matching activity field, so those fields must be reachable from this package. Whether get
 * returns a shared or a new object depends on how each Provider was bound. Nothing is cached here,
 * so a second injectMembers call asks every Provider again.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.EmailHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AppFeedbackActivity's seven inherited fields and its emailHelper and urlHelper.
 */
public final class AppFeedbackActivity_MembersInjector implements MembersInjector<AppFeedbackActivity> {
  /**
   * Each Provider field is final and set once, in the constructor, and its type matches exactly
   * one activity field.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<EmailHelper> emailHelperProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  /**
   * Every parameter has a different type, so Providers passed in the wrong order fail to compile
   * instead of filling the wrong field.
   */
  public AppFeedbackActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<EmailHelper> emailHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.emailHelperProvider = emailHelperProvider;
    this.urlHelperProvider = urlHelperProvider;
  }

  /**
   * Adds nothing to the constructor: a null Provider is not rejected here and only fails with a
   * NullPointerException when injectMembers calls its get.
   */
  public static MembersInjector<AppFeedbackActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<EmailHelper> emailHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    return new AppFeedbackActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, emailHelperProvider, urlHelperProvider);
  }

  @Override
  public void injectMembers(AppFeedbackActivity instance) {
    // A null activity is refused before any Provider is asked, so no dependency is built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned one by one. If a get call throws, the fields already assigned above
    // it stay set and the ones below keep their previous values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.emailHelper = emailHelperProvider.get();
    instance.urlHelper = urlHelperProvider.get();
  }
}
