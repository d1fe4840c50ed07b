/*
 * Supplies a TermsAndConditionsActivity with nine dependencies taken from Provider objects held
 * since construction. The constructor and the static create method only record the providers;
 * injectMembers is the single place where they are resolved, one get() call per field, in
 * declaration order. Unlike most of the other activity injectors shown here, it has no CartManager
 * provider, and instead carries providers for a UrlHelper, an ApplicationVersionInformation and a
 * RememberUsernameCheckedListener. Changing the dependency set means editing the fields, both
 * parameter lists and the assignment block together.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.listeners.RememberUsernameCheckedListener;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.models.ApplicationVersionInformation;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsAndConditionsActivity_MembersInjector implements MembersInjector<TermsAndConditionsActivity> {
  /**
   * Each field is final and set once in the constructor, so the set of providers cannot change
   * after the injector is built.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Its value is written into the activity field named versionInformation, not
   * versionInformationProvider's own name minus the suffix pattern used elsewhere, so a rename on
   * either side must be matched by hand.
   */
  private final Provider<ApplicationVersionInformation> versionInformationProvider;

  private final Provider<RememberUsernameCheckedListener> rememberUsernameCheckedListenerProvider;

  /**
   * Copies the nine providers without calling them; nothing is resolved and no argument is checked
   * for null at this point.
   */
  public TermsAndConditionsActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<UrlHelper> urlHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApplicationVersionInformation> versionInformationProvider,
      Provider<RememberUsernameCheckedListener> rememberUsernameCheckedListenerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.userManagerProvider = userManagerProvider;
    this.versionInformationProvider = versionInformationProvider;
    this.rememberUsernameCheckedListenerProvider = rememberUsernameCheckedListenerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no logic and returns
   * the injector as the MembersInjector interface.
   */
  public static MembersInjector<TermsAndConditionsActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<UrlHelper> urlHelperProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApplicationVersionInformation> versionInformationProvider,
      Provider<RememberUsernameCheckedListener> rememberUsernameCheckedListenerProvider) {
    return new TermsAndConditionsActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        urlHelperProvider,
        userManagerProvider,
        versionInformationProvider,
        rememberUsernameCheckedListenerProvider);
  }

  @Override
  public void injectMembers(TermsAndConditionsActivity instance) {
    // Fails fast on a null activity, before any get() call, so no dependency is fetched for a call
    // that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection call asks each provider again, so injecting the same activity twice
    // overwrites the fields with whatever the providers return the second time.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.urlHelper = urlHelperProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.versionInformation = versionInformationProvider.get();
    // Last assignment; if an earlier get() throws, this field is left as it was.
    instance.rememberUsernameCheckedListener = rememberUsernameCheckedListenerProvider.get();
  }
}
