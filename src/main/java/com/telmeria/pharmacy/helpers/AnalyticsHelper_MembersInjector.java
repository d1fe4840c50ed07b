/*
 * Fills the authentication manager, user manager and shared preferences fields of an
 * AnalyticsHelper that already exists, taking one value from each stored Provider. The three
 * providers are fixed when the injector is built, either directly or through the static create
 * method. injectMembers can run any number of times, and it asks each provider again on every
 * call.
 */
package com.telmeria.pharmacy.helpers;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsHelper_MembersInjector implements MembersInjector<AnalyticsHelper> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AnalyticsHelper_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<AnalyticsHelper> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AnalyticsHelper_MembersInjector(authenticationManagerProvider, userManagerProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(AnalyticsHelper instance) {
    // A null target is rejected before any provider is asked, so no dependency is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order: authentication manager, user manager, then shared preferences;
    // if a later provider throws, the fields set before it stay set.
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
