/*
 * Supplies a NotificationActivity with its helpers, managers, login service and adapter factory
 * once the activity object has been created. Ten providers are captured when the injector is
 * built. Every injectMembers call then draws a value from each provider and assigns it directly to
 * the same-named field on the activity. Until that call, the activity's fields hold only what the
 * activity itself set.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.NotificationRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  /**
   * Values are not cached here; each injectMembers call asks every provider again, so any reuse of
   * objects comes from the provider's own binding.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NotificationRecyclerAdapterFactory> notificationRecyclerAdapterFactoryProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  /**
   * Keeps each provider in the field of matching type and does not call get, so creating the
   * injector never builds a dependency.
   */
  public NotificationActivity_MembersInjector(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NotificationRecyclerAdapterFactory> notificationRecyclerAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.notificationRecyclerAdapterFactoryProvider = notificationRecyclerAdapterFactoryProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.dialerHelperProvider = dialerHelperProvider;
  }

  /**
   * Static entry point that is equivalent to the constructor; it forwards the ten providers
   * unchanged and in the same positions.
   */
  public static MembersInjector<NotificationActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NotificationRecyclerAdapterFactory> notificationRecyclerAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<DialerHelper> dialerHelperProvider) {
    return new NotificationActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, notificationRecyclerAdapterFactoryProvider, errorViewHelperProvider, dialerHelperProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // Rejects a null target before any provider is asked for a value, so no dependency is created
    // for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The first seven assignments cover the same seven types, in the same order, that the other
    // activity injectors here also fill; the last three are specific to this activity. Each field
    // must be visible to this class, since it is set directly from the same package.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.notificationRecyclerAdapterFactory = notificationRecyclerAdapterFactoryProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
    // If any get call above throws, the call stops there, and this field and any others not yet
    // reached keep their old values.
    instance.dialerHelper = dialerHelperProvider.get();
  }
}
