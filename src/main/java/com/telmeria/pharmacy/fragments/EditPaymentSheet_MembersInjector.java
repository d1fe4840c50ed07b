/*
 * Gives an EditPaymentSheet its analytics helper, shared preferences, user and cart managers and
 * user service. The five providers are captured unresolved and asked for values only when
 * injectMembers runs, once per field per call. The sheet's fields are written directly, so they
 * must be visible within this package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditPaymentSheet_MembersInjector implements MembersInjector<EditPaymentSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Stores the providers only; none is called and none is checked for null.
   */
  public EditPaymentSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<EditPaymentSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    // Builds the injector through the constructor, keeping the argument order, and exposes only
    // the MembersInjector interface.
    return new EditPaymentSheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(EditPaymentSheet instance) {
    // A null target fails here, before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order of assignment is fixed; for instance, if cartManagerProvider.get() throws, the first
    // three fields are set and userService keeps its old value.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
