/*
 * Wires the sixteen collaborators an OrderDetailActivity uses, including services, adapter
 * factories, a presenter and several helpers, into an activity that already exists. The
 * constructor or create records one provider per dependency, and injectMembers later asks each
 * provider for a value and assigns it straight to the activity's field of the same name. Providers
 * are resolved on every injection and never in between, so the injector holds no dependency
 * objects of its own. The first seven dependencies are the same set, in the same order, that the
 * other activity injectors in this package fill.
 */
package com.telmeria.pharmacy;

import android.content.SharedPreferences;

import com.telmeria.pharmacy.factories.OrderItemsRecyclerAdapterFactory;
import com.telmeria.pharmacy.factories.SelectedSuppliesRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.DateHelper;
import com.telmeria.pharmacy.helpers.DialerHelper;
import com.telmeria.pharmacy.helpers.MaterialAlertDialogHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.helpers.UrlHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.CartManager;
import com.telmeria.pharmacy.managers.UserManager;
import com.telmeria.pharmacy.presenters.OrderStatusPresenter;
import com.telmeria.pharmacy.services.LoginService;
import com.telmeria.pharmacy.services.OrderService;
import com.telmeria.pharmacy.services.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {
  /**
   * This provider and the six below it supply the dependencies that the ManagePayments,
   * Notification and OrderConfirmation injectors also set, declared in the same order.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<CartManager> cartManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * From here down, the providers serve this activity only: two adapter factories, a presenter,
   * the order and user services, and the URL, snackbar, dialer and date helpers.
   */
  private final Provider<OrderItemsRecyclerAdapterFactory> orderItemsRecyclerAdapterFactoryProvider;

  private final Provider<SelectedSuppliesRecyclerAdapterFactory> selectedSuppliesRecyclerAdapterFactoryProvider;

  private final Provider<OrderStatusPresenter> orderStatusPresenterProvider;

  private final Provider<UrlHelper> urlHelperProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<DialerHelper> dialerHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  /**
   * Copies each of the sixteen providers into the field of matching type without calling get. The
   * parameter order is the same as in create, and the compiler checks that each argument's type
   * matches its position.
   */
  public OrderDetailActivity_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderItemsRecyclerAdapterFactory> orderItemsRecyclerAdapterFactoryProvider,
      Provider<SelectedSuppliesRecyclerAdapterFactory> selectedSuppliesRecyclerAdapterFactoryProvider,
      Provider<OrderStatusPresenter> orderStatusPresenterProvider,
      Provider<UrlHelper> urlHelperProvider, Provider<OrderService> orderServiceProvider,
      Provider<UserService> userServiceProvider, Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<DialerHelper> dialerHelperProvider, Provider<DateHelper> dateHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.materialAlertDialogHelperProvider = materialAlertDialogHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.cartManagerProvider = cartManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.orderItemsRecyclerAdapterFactoryProvider = orderItemsRecyclerAdapterFactoryProvider;
    this.selectedSuppliesRecyclerAdapterFactoryProvider = selectedSuppliesRecyclerAdapterFactoryProvider;
    this.orderStatusPresenterProvider = orderStatusPresenterProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.dialerHelperProvider = dialerHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  /**
   * Static factory with the same sixteen parameters as the constructor, forwarded unchanged.
   * Adding a dependency means changing the field list, this signature, the constructor and
   * injectMembers together.
   */
  public static MembersInjector<OrderDetailActivity> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<MaterialAlertDialogHelper> materialAlertDialogHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<LoginService> loginServiceProvider, Provider<CartManager> cartManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OrderItemsRecyclerAdapterFactory> orderItemsRecyclerAdapterFactoryProvider,
      Provider<SelectedSuppliesRecyclerAdapterFactory> selectedSuppliesRecyclerAdapterFactoryProvider,
      Provider<OrderStatusPresenter> orderStatusPresenterProvider,
      Provider<UrlHelper> urlHelperProvider, Provider<OrderService> orderServiceProvider,
      Provider<UserService> userServiceProvider, Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<DialerHelper> dialerHelperProvider, Provider<DateHelper> dateHelperProvider) {
    return new OrderDetailActivity_MembersInjector(analyticsHelperProvider, sharedPreferencesProvider, materialAlertDialogHelperProvider, authenticationManagerProvider, loginServiceProvider, cartManagerProvider, userManagerProvider, orderItemsRecyclerAdapterFactoryProvider, selectedSuppliesRecyclerAdapterFactoryProvider, orderStatusPresenterProvider, urlHelperProvider, orderServiceProvider, userServiceProvider, snackBarHelperProvider, dialerHelperProvider, dateHelperProvider);
  }

  @Override
  public void injectMembers(OrderDetailActivity instance) {
    // Throws before any provider is used, so a null activity never causes sixteen lookups to
    // start.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared dependencies are set first, in the same order as the field declarations. Every
    // target field is written directly from this class in the same package, so none of them can be
    // private.
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.materialAlertDialogHelper = materialAlertDialogHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.cartManager = cartManagerProvider.get();
    instance.userManager = userManagerProvider.get();
    // The dependencies specific to this activity follow. If any provider throws from here on, the
    // shared fields above are already set while this one and the rest keep their earlier values.
    instance.orderItemsRecyclerAdapterFactory = orderItemsRecyclerAdapterFactoryProvider.get();
    instance.selectedSuppliesRecyclerAdapterFactory = selectedSuppliesRecyclerAdapterFactoryProvider.get();
    instance.orderStatusPresenter = orderStatusPresenterProvider.get();
    instance.urlHelper = urlHelperProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.userService = userServiceProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.dialerHelper = dialerHelperProvider.get();
    // The last assignment; once it completes, all sixteen fields hold values from this injection
    // call.
    instance.dateHelper = dateHelperProvider.get();
  }
}
