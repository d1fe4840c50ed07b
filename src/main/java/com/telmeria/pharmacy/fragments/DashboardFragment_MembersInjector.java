/*
 * Fills eleven service, manager, helper and factory fields of a DashboardFragment, implementing
 * Dagger's MembersInjector with javax.inject Providers. The constructor or the static create
 * factory captures the providers once and does not call them. Each injectMembers call then asks
 * every provider for a value with get() and writes it straight into the matching fragment field.
 * Apart from the final provider references the injector keeps no state, so one instance can fill
 * any number of fragments. The target fields must be visible from this class, which sits in the
 * same package.
 */
package com.telmeria.pharmacy.fragments;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.RefillRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.NotificationService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  /**
   * Each field holds a provider rather than a value, so the object is looked up anew on every
   * injectMembers call; whether get() hands back a shared or a fresh object is decided by the
   * provider's binding, not here.
   */
  private final Provider<OrderService> orderServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<RefillRecyclerAdapterFactory> refillRecyclerAdapterFactoryProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  /**
   * Only stores the references and checks none of them for null, so a null provider shows up as a
   * NullPointerException only when injectMembers reaches its get() call.
   */
  public DashboardFragment_MembersInjector(Provider<OrderService> orderServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<RefillRecyclerAdapterFactory> refillRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<CartManager> cartManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    this.orderServiceProvider = orderServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.refillRecyclerAdapterFactoryProvider = refillRecyclerAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.urlHelperProvider = urlHelperProvider;
  }

  /**
   * Takes the same eleven providers in the same order as the constructor. Every Provider has a
   * different type argument, so arguments passed in the wrong order fail type checking instead of
   * being silently crossed.
   */
  public static MembersInjector<DashboardFragment> create(
      Provider<OrderService> orderServiceProvider, Provider<UserService> userServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<RefillRecyclerAdapterFactory> refillRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider, Provider<CartManager> cartManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UrlHelper> urlHelperProvider) {
    return new DashboardFragment_MembersInjector(orderServiceProvider, userServiceProvider,
            notificationServiceProvider, refillRecyclerAdapterFactoryProvider, snackBarHelperProvider, 
            cartManagerProvider, sharedPreferencesProvider, authenticationManagerProvider, 
            userManagerProvider, analyticsHelperProvider, urlHelperProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // Runs before any provider is asked, so a null fragment throws without causing a single get()
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order. If a get() throws partway, for example at
    // cartManager, the first five fields are already set and the last five keep whatever values
    // they had.
    instance.orderService = orderServiceProvider.get();
    instance.userService = userServiceProvider.get();
    instance.notificationService = notificationServiceProvider.get();
    instance.refillRecyclerAdapterFactory = refillRecyclerAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.urlHelper = urlHelperProvider.get();
  }
}
