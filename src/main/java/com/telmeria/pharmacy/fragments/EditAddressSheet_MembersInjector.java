/*
 * Injects five dependencies into an EditAddressSheet: analytics, shared preferences, the user and
 * cart managers, and the user service. The providers are held from construction and resolved only
 * inside injectMembers, one get() per field, each time it is called. The sheet's fields must be
 * package-visible for the direct assignments below to compile.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAddressSheet_MembersInjector implements MembersInjector<EditAddressSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Stores the providers unchecked; nothing is resolved yet.
   */
  public EditAddressSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<EditAddressSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    // Forwards to the constructor with the arguments in unchanged order, returning the interface
    // type so callers depend only on MembersInjector.
    return new EditAddressSheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(EditAddressSheet instance) {
    // The null check comes first, so no provider is touched for a null sheet.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order matters only on failure: if userManagerProvider.get() throws,
    // analyticsHelper and sharedPreferences are already set and the last three fields are left as
    // they were.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
