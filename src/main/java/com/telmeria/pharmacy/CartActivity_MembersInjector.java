/*
 * Fills the fourteen dependency fields of a CartActivity from Dagger Provider objects. The
 * constructor and the static create factory only store the providers. injectMembers later asks
 * each one for an object and assigns it to the activity field of the same name, in declaration
 * order. Beyond the seven providers shared by all the activity injectors shown here, this one adds
 * order and price services, the user service, dialer and snackbar helpers, and two adapter
 * factories. No state is kept between calls, so the injector can be applied to any number of
 * activities.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.CartRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.ShippingOptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.PriceService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CartActivity_MembersInjector implements MembersInjector<CartActivity> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Order and price services appear only in this injector among those shown, and they sit right
   * after the shared seven in every parameter list and in the assignment order.
   */
  private final Provider<OrderService> orderServiceProvider;

  private final Provider<PriceService> priceServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  /**
   * The provider and the target field are spelled snackBarHelper here with a capital B, unlike
   * snackbarHelper in the communication preference injector; a rename has to keep this field, the
   * constructor parameter and the activity field in step.
   */
  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<CartRecyclerAdapterFactory> cartRecyclerAdapterFactoryProvider;

  private final Provider<ShippingOptionsRecyclerAdapterFactory> shippingOptionsRecyclerAdapterFactoryProvider;

  /**
   * Stores the fourteen references without calling get(), so no service, helper or factory is
   * created until injectMembers runs.
   */
  public CartActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<OrderService> orderServiceProvider,
      Provider<PriceService> priceServiceProvider, Provider<UserService> userServiceProvider,
      Provider<DialerHelper> dialerHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<CartRecyclerAdapterFactory> cartRecyclerAdapterFactoryProvider,
      Provider<ShippingOptionsRecyclerAdapterFactory> shippingOptionsRecyclerAdapterFactoryProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.priceServiceProvider = priceServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.dialerHelperProvider = dialerHelperProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.cartRecyclerAdapterFactoryProvider = cartRecyclerAdapterFactoryProvider;
    this.shippingOptionsRecyclerAdapterFactoryProvider = shippingOptionsRecyclerAdapterFactoryProvider;
  }

  /**
   * Same parameter order as the constructor. All fourteen Provider types are distinct, so a
   * misplaced argument is a compile error rather than a silent miswiring.
   */
  public static MembersInjector<CartActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<OrderService> orderServiceProvider,
      Provider<PriceService> priceServiceProvider, Provider<UserService> userServiceProvider,
      Provider<DialerHelper> dialerHelperProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<CartRecyclerAdapterFactory> cartRecyclerAdapterFactoryProvider,
      Provider<ShippingOptionsRecyclerAdapterFactory> shippingOptionsRecyclerAdapterFactoryProvider) {
    return new CartActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, orderServiceProvider, priceServiceProvider, userServiceProvider, dialerHelperProvider, snackBarHelperProvider, cartRecyclerAdapterFactoryProvider, shippingOptionsRecyclerAdapterFactoryProvider);
  }

  @Override
  public void injectMembers(CartActivity instance) {
    // Checked before any provider is touched, so a null activity never causes dependency creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is made at the moment of injection; whether the provider hands back a shared
    // instance or a new one is decided by its binding. Assignment runs top to bottom, so an
    // exception from one provider leaves the fields above it set and the ones below unchanged.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // The cart-specific services are injected after the shared manager fields, so when they are
    // assigned the activity already holds its cart and user managers.
    instance.orderService = orderServiceProvider.get();
    instance.priceService = priceServiceProvider.get();
    instance.userService = userServiceProvider.get();
    instance.dialerHelper = dialerHelperProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    // The two adapter factories are injected last; the activity receives the factories themselves,
    // not adapters, so adapters are built whenever the activity uses them. The direct writes also
    // mean none of these activity fields can be private.
    instance.cartRecyclerAdapterFactory = cartRecyclerAdapterFactoryProvider.get();
    instance.shippingOptionsRecyclerAdapterFactory = shippingOptionsRecyclerAdapterFactoryProvider.get();
  }
}
