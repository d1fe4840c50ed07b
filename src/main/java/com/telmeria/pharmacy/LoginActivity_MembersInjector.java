/*
 * Fills seventeen dependency fields of the login activity from javax.inject providers, as a Dagger
 * MembersInjector. The providers arrive once, through the constructor or the static create method,
 * which passes them straight on, and are kept in final fields. Each injectMembers call checks the
 * target for null, then calls get() once on every provider and assigns the result to the field of
 * the same role. Besides services, managers and helpers, the injected values include an
 * ApplicationVersionInformation model object and a RememberUsernameCheckedListener instance. The
 * injector holds no per-activity state, so it can be reused, and it writes the fields directly, so
 * they must be visible from this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.BiometricHelper;
import com.telmeria.pharmacy.helpers.CryptographyManager;
import com.telmeria.pharmacy.helpers.IntentHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.NetworkUtil;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.interceptors.ResponseInterceptor;
import com.telmeria.pharmacy.listeners.RememberUsernameCheckedListener;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.DeepLinkManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.models.ApplicationVersionInformation;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Each of the seventeen provider fields is final and is read anew on every injection; whether
   * get() returns a shared or a fresh object is up to the provider, not this class.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<ResponseInterceptor> responseInterceptorProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  private final Provider<IntentHelper> intentHelperProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Supplies a model object rather than a service, so the activity receives whatever version data
   * this provider builds at injection time.
   */
  private final Provider<ApplicationVersionInformation> versionInformationProvider;

  /**
   * Supplies a listener object into a field, so the activity gets a listener instance without
   * constructing it.
   */
  private final Provider<RememberUsernameCheckedListener> rememberUsernameCheckedListenerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<NetworkUtil> networkUtilProvider;

  private final Provider<BiometricHelper> biometricHelperProvider;

  private final Provider<CryptographyManager> cryptographyManagerProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Parameters follow the same order here, in create and in the field list; none is checked for
   * null, so a null provider fails only when injectMembers calls its get().
   */
  public LoginActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider, Provider<UrlHelper> urlHelperProvider,
      Provider<IntentHelper> intentHelperProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApplicationVersionInformation> versionInformationProvider,
      Provider<RememberUsernameCheckedListener> rememberUsernameCheckedListenerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider, Provider<NetworkUtil> networkUtilProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<CryptographyManager> cryptographyManagerProvider,
      Provider<UserService> userServiceProvider) {
    // Only stores references; no provider is invoked until injectMembers runs.
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.responseInterceptorProvider = responseInterceptorProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.intentHelperProvider = intentHelperProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.versionInformationProvider = versionInformationProvider;
    this.rememberUsernameCheckedListenerProvider = rememberUsernameCheckedListenerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.networkUtilProvider = networkUtilProvider;
    this.biometricHelperProvider = biometricHelperProvider;
    this.cryptographyManagerProvider = cryptographyManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Guards against a null target before any provider is asked, so a bad call requests nothing
    // from the graph.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Seventeen get() calls in this fixed order; if one throws, the fields assigned above stay set
    // and those below keep their previous values.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.responseInterceptor = responseInterceptorProvider.get();
    instance.urlHelper = urlHelperProvider.get();
    instance.intentHelper = intentHelperProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.versionInformation = versionInformationProvider.get();
    // The listener comes from its provider like every other field, so its setup happens outside
    // this class.
    instance.rememberUsernameCheckedListener = rememberUsernameCheckedListenerProvider.get();
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.networkUtil = networkUtilProvider.get();
    instance.biometricHelper = biometricHelperProvider.get();
    instance.cryptographyManager = cryptographyManagerProvider.get();
    // Adding another injected field needs a matching provider field, constructor parameter, create
    // parameter and assignment here, all kept in step.
    instance.userService = userServiceProvider.get();
  }

  /**
   * Behaves exactly like the constructor; every type argument is distinct, so swapping two
   * providers in this long list is caught at compile time instead of injecting the wrong object.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider, Provider<UrlHelper> urlHelperProvider,
      Provider<IntentHelper> intentHelperProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ApplicationVersionInformation> versionInformationProvider,
      Provider<RememberUsernameCheckedListener> rememberUsernameCheckedListenerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider, Provider<NetworkUtil> networkUtilProvider,
      Provider<BiometricHelper> biometricHelperProvider,
      Provider<CryptographyManager> cryptographyManagerProvider,
      Provider<UserService> userServiceProvider) {
    return new LoginActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, responseInterceptorProvider, urlHelperProvider, intentHelperProvider, cartManagerProvider, userManagerProvider, versionInformationProvider, rememberUsernameCheckedListenerProvider, deepLinkManagerProvider, networkUtilProvider, biometricHelperProvider, cryptographyManagerProvider, userServiceProvider);
  }
}
