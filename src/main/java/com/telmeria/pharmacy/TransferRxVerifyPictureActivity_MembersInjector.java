/*
 * Fills the eleven dependency fields of a TransferRxVerifyPictureActivity from Dagger Provider
 * objects. The providers are passed in once, through create or the constructor, and kept in final
 * fields. Each later injectMembers call asks every provider for a value with get() and writes that
 * value straight into the matching activity field. The injector holds no other state, so one
 * instance can serve any number of activities. Because the assignments are direct, the activity's
 * fields must be visible from this package.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ImageEncodingUtil;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.TransferRxManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransferRxVerifyPictureActivity_MembersInjector
    implements MembersInjector<TransferRxVerifyPictureActivity> {
  /**
   * Each provider is read only inside injectMembers. Whether get() hands back a fresh object or a
   * shared one depends on how that binding is scoped, not on this class.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<TransferRxManager> transferRxManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<ImageEncodingUtil> imageUtilProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  /**
   * Stores the providers in parameter order without checking any of them. A null provider only
   * fails, with a NullPointerException, when injectMembers reaches its get() call.
   */
  public TransferRxVerifyPictureActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<TransferRxManager> transferRxManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ImageEncodingUtil> imageUtilProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.transferRxManagerProvider = transferRxManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.userServiceProvider = userServiceProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.imageUtilProvider = imageUtilProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  /**
   * Static factory that passes its eleven arguments unchanged to the constructor. It returns the
   * injector typed as the MembersInjector interface, so callers depend only on that interface.
   */
  public static MembersInjector<TransferRxVerifyPictureActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<TransferRxManager> transferRxManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<UserService> userServiceProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ImageEncodingUtil> imageUtilProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new TransferRxVerifyPictureActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        transferRxManagerProvider,
        userManagerProvider,
        userServiceProvider,
        orderServiceProvider,
        imageUtilProvider,
        imageHelperProvider);
  }

  @Override
  public void injectMembers(TransferRxVerifyPictureActivity instance) {
    // The null check runs before any provider is touched, so a null activity fails with this
    // message and no get() call is made.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled one at a time in declaration order. If a provider's get() throws, the
    // fields assigned before it keep their new values and the later ones stay as they were; for
    // example, a failure at imageUtilProvider leaves imageHelper unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.transferRxManager = transferRxManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.userService = userServiceProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.imageUtil = imageUtilProvider.get();
    instance.imageHelper = imageHelperProvider.get();
  }
}
