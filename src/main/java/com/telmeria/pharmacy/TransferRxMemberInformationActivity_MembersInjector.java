/*
 * Gives a TransferRxMemberInformationActivity its eleven dependencies, each taken from a stored
 * Provider at injection time. The constructor and the static create method only copy the providers
 * into final fields; injectMembers calls get() on each in turn and writes the result into the
 * same-named field of the activity. Besides the seven shared toolbar dependencies, it supplies an
 * OrderService, an ImageHelper, a UrlHelper and a DateHelper. Keeping the fields, both parameter
 * lists and the assignments aligned is what lets a dependency be added or removed without breaking
 * injection.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DateHelper;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferRxMemberInformationActivity_MembersInjector implements MembersInjector<TransferRxMemberInformationActivity> {
  /**
   * Final and set only by the constructor, so the providers used for every later injection are
   * fixed once the injector exists.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  /**
   * Only records the providers; none is called and none is checked for null, so a bad argument
   * surfaces later at its get() call.
   */
  public TransferRxMemberInformationActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<UrlHelper> urlHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  /**
   * Same parameters in the same order as the constructor, forwarded unchanged; callers receive the
   * MembersInjector interface rather than this concrete class.
   */
  public static MembersInjector<TransferRxMemberInformationActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<UrlHelper> urlHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new TransferRxMemberInformationActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        orderServiceProvider,
        imageHelperProvider,
        urlHelperProvider,
        dateHelperProvider);
  }

  @Override
  public void injectMembers(TransferRxMemberInformationActivity instance) {
    // Checked first, so a null activity never triggers a provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again; injecting the same activity twice replaces each field
    // with the provider's latest result.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // From here on come the dependencies specific to this activity; if one of the first seven
    // providers throws, none of these four is set.
    instance.orderService = orderServiceProvider.get();
    instance.imageHelper = imageHelperProvider.get();
    instance.urlHelper = urlHelperProvider.get();
    // Final step; a failure in any provider above leaves this field untouched.
    instance.dateHelper = dateHelperProvider.get();
  }
}
