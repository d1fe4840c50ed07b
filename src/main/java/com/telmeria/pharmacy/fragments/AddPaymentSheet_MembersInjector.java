/*
 * Injects five dependencies into an AddPaymentSheet, the same set and order as the AddAddressSheet
 * injector: analytics helper, SharedPreferences, user manager, cart manager and user service.
 * Providers are kept from construction and consulted only inside injectMembers. Direct field
 * assignment ties the sheet to this package and requires its fields to be non-private.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPaymentSheet_MembersInjector implements MembersInjector<AddPaymentSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserService> userServiceProvider;

  public AddPaymentSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * A thin static wrapper over the constructor, with the argument order unchanged.
   */
  public static MembersInjector<AddPaymentSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    return new AddPaymentSheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(AddPaymentSheet instance) {
    // Guarded first, so no provider call is made for a missing sheet.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes one fresh provider get, in declaration order. If one get throws, the
    // assignments before it remain and the ones after it never happen. A second call overwrites
    // every field again.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
