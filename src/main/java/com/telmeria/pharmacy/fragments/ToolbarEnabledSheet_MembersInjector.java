/*
 * Fills the four dependency fields of an existing ToolbarEnabledSheet (AnalyticsHelper,
 * SharedPreferences, UserManager and CartManager) from Providers kept by the injector.
 * injectMembers calls get() on each provider once per sheet and assigns the result directly to
 * package-visible fields.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarEnabledSheet_MembersInjector implements MembersInjector<ToolbarEnabledSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  /**
   * Keeps the providers as given, without resolving or null-checking them.
   */
  public ToolbarEnabledSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
  }

  /**
   * Static factory that gives the same injector as the constructor, typed as MembersInjector.
   */
  public static MembersInjector<ToolbarEnabledSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider,
      Provider<CartManager> cartManagerProvider) {
    return new ToolbarEnabledSheet_MembersInjector(analyticsHelperProvider,
        sharedPreferencesProvider,
        userManagerProvider,
        cartManagerProvider);
  }

  @Override
  public void injectMembers(ToolbarEnabledSheet instance) {
    // A null sheet is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order. A get() that throws leaves the later fields untouched.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
  }
}
