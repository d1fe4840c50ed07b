/*
 * Fills the eight dependency fields of an OrderConfirmationActivity after the activity has been
 * created. The providers are captured when the injector is built and are resolved only on
 * injectMembers, one get call per field per injection. The first seven dependencies match those
 * set by the other activity injectors in this package; the app review helper is the only one
 * specific to this activity.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.AppReviewHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderConfirmationActivity_MembersInjector implements MembersInjector<OrderConfirmationActivity> {
  /**
   * Every field here is a provider. Keeping providers instead of resolved objects lets the
   * injector be made before any dependency exists and reused for each new activity instance.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AppReviewHelper> appReviewHelperProvider;

  /**
   * Assigns each provider to its field and does nothing else, so no dependency is resolved at this
   * point.
   */
  public OrderConfirmationActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppReviewHelper> appReviewHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.appReviewHelperProvider = appReviewHelperProvider;
  }

  /**
   * Forwards all eight providers to the constructor in the same order. Because each Provider has a
   * distinct type argument, swapping two arguments would not compile.
   */
  public static MembersInjector<OrderConfirmationActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<AppReviewHelper> appReviewHelperProvider) {
    return new OrderConfirmationActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, appReviewHelperProvider);
  }

  @Override
  public void injectMembers(OrderConfirmationActivity instance) {
    // A null target is rejected before any provider is called, so no dependency is built on this
    // path.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; an exception from one provider leaves the fields above set
    // and the fields below untouched. Each target field must be accessible from this class, so it
    // cannot be private.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // Set last, after the seven dependencies shared with the other activity injectors.
    instance.appReviewHelper = appReviewHelperProvider.get();
  }
}
