/*
 * Fills the dependency fields of a SpecialtySuppliesActivity from nine Provider objects. The
 * providers are captured once, through the constructor or the static create method, and nothing is
 * fetched from them until injectMembers runs. That method then calls get() on every provider and
 * writes each result straight into the matching field of the activity. The field list, the
 * constructor, create and injectMembers must stay in step: adding a dependency means a new field,
 * a new parameter in both signatures and a new assignment.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.SpecialtySuppliesAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialtySuppliesActivity_MembersInjector implements MembersInjector<SpecialtySuppliesActivity> {
  /**
   * Keeping the provider rather than the object defers resolution to injectMembers; a null
   * provider is not rejected here and only fails, with a NullPointerException, when its get() is
   * reached.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<SpecialtySuppliesAdapterFactory> specialtySuppliesAdapterFactoryProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  /**
   * Stores the providers as given, with no null checks and no calls to get(); because every
   * parameter has a different Provider type, passing two of them in swapped order would not
   * compile.
   */
  public SpecialtySuppliesActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SpecialtySuppliesAdapterFactory> specialtySuppliesAdapterFactoryProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.specialtySuppliesAdapterFactoryProvider = specialtySuppliesAdapterFactoryProvider;
    this.dialerHelperProvider = dialerHelperProvider;
  }

  /**
   * Passes its nine arguments through unchanged to the constructor and returns the result as the
   * MembersInjector interface, so callers see only injectMembers.
   */
  public static MembersInjector<SpecialtySuppliesActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<SpecialtySuppliesAdapterFactory> specialtySuppliesAdapterFactoryProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    return new SpecialtySuppliesActivity_MembersInjector(
        analyticsHelperProvider,
        sharedPreferencesProvider,
        materialAlertDialogHelperProvider,
        authenticationManagerProvider,
        loginServiceProvider,
        cartManagerProvider,
        userManagerProvider,
        specialtySuppliesAdapterFactoryProvider,
        dialerHelperProvider);
  }

  @Override
  public void injectMembers(SpecialtySuppliesActivity instance) {
    // Rejects a null activity before any provider is touched, so a null call fetches nothing and
    // changes no state.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; if a get() throws, the fields above it are already set and
    // those below keep their earlier values. Because the fields are written directly, the activity
    // cannot declare them private.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // Whether a call returns a new factory or a shared one is decided by the provider, not by this
    // class.
    instance.specialtySuppliesAdapterFactory = specialtySuppliesAdapterFactoryProvider.get();
    instance.dialerHelper = dialerHelperProvider.get();
  }
}
