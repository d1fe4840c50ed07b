/*
 * Injects the four fields of a BaseSheet: analytics helper, SharedPreferences, user manager and
 * cart manager. The AddAddressSheet and AddPaymentSheet injectors assign these same four fields,
 * so changing one of these dependencies touches all three. Providers are held from creation and
 * read only inside injectMembers.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSheet_MembersInjector implements MembersInjector<BaseSheet> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CartManager> cartManagerProvider;

  public BaseSheet_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.userManagerProvider = userManagerProvider;
    this.cartManagerProvider = cartManagerProvider;
  }

  /**
   * Delegates to the constructor with the providers in unchanged order.
   */
  public static MembersInjector<BaseSheet> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UserManager> userManagerProvider, Provider<CartManager> cartManagerProvider) {
    return new BaseSheet_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, userManagerProvider, cartManagerProvider);
  }

  @Override
  public void injectMembers(BaseSheet instance) {
    // Checked before any provider call, so a null sheet creates no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Four assignments in field order, each taking one fresh get. A failure part way leaves the
    // earlier fields set and the later ones untouched.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.cartManager = cartManagerProvider.get();
  }
}
