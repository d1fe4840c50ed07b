/*
 * Supplies an EditEmailAddressSheet with the same five dependencies as the address sheet:
 * analytics, preferences, user and cart managers, and the user service. Provider references are
 * fixed at construction, and every injectMembers call resolves each one once with get() and
 * assigns the result directly to the sheet. Because the assignments are direct field writes, those
 * sheet fields cannot be private.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditEmailAddressSheet_MembersInjector implements MembersInjector<EditEmailAddressSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Keeps the providers as given, without null checks; a null one fails later, at its get() call.
   */
  public EditEmailAddressSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<EditEmailAddressSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserService> userServiceProvider) {
    // Static entry point with the constructor's parameter order, handing back the injector as a
    // MembersInjector.
    return new EditEmailAddressSheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(EditEmailAddressSheet instance) {
    // Rejects a null sheet before any provider is asked, so no dependency is created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled top to bottom; a get() that throws stops the sequence, leaving earlier
    // fields set and later ones unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userService = userServiceProvider.get();
  }
}
