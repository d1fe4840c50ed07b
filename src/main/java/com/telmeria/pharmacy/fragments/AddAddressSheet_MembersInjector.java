/*
 * Populates five fields of an AddAddressSheet: analytics helper, SharedPreferences, user manager,
 * cart manager and user service. The values come from providers stored when the injector is built
 * and are read only during injectMembers. The first four are the same fields
 * BaseSheet_MembersInjector fills, and this injector adds userService. The fields are written
 * directly from here, so they must be non-private and visible in this package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAddressSheet_MembersInjector implements MembersInjector<AddAddressSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserService> userServiceProvider;

  public AddAddressSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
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
   * Takes the same five providers in the same positional order as the constructor, which it simply
   * calls.
   */
  public static MembersInjector<AddAddressSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    return new AddAddressSheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(AddAddressSheet instance) {
    // A null sheet fails fast, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get per provider per call, top to bottom. A provider that throws leaves the later fields
    // unchanged while the earlier ones already hold new values. Repeated calls replace all five.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
