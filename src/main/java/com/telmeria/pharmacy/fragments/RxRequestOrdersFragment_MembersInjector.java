/*
 * Sets the five dependency fields of an existing RxRequestOrdersFragment: an ErrorViewHelper, the
 * RxRequestManager, the OrderService, an ImageHelper and an adapter factory. Construction or
 * create only stores the providers. Each injectMembers call asks every provider once through get()
 * and assigns the result directly, so the fragment's fields must be reachable from this package.
 */
package com.telmeria.pharmacy.fragments;

import com.telmeria.pharmacy.factories.RxVisibilityRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.managers.RxRequestManager;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RxRequestOrdersFragment_MembersInjector
    implements MembersInjector<RxRequestOrdersFragment> {
  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<RxRequestManager> rxRequestManagerProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<RxVisibilityRecyclerAdapterFactory>
      rxVisibilityRecyclerAdapterFactoryProvider;

  /**
   * Providers are kept as given. No null check happens until get() is called during injection.
   */
  public RxRequestOrdersFragment_MembersInjector(
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<RxRequestManager> rxRequestManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<RxVisibilityRecyclerAdapterFactory> rxVisibilityRecyclerAdapterFactoryProvider) {
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.rxRequestManagerProvider = rxRequestManagerProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.rxVisibilityRecyclerAdapterFactoryProvider = rxVisibilityRecyclerAdapterFactoryProvider;
  }

  /**
   * Static factory that returns the injector as its interface type, with the five providers in
   * constructor order.
   */
  public static MembersInjector<RxRequestOrdersFragment> create(
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<RxRequestManager> rxRequestManagerProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<RxVisibilityRecyclerAdapterFactory> rxVisibilityRecyclerAdapterFactoryProvider) {
    return new RxRequestOrdersFragment_MembersInjector(
        errorViewHelperProvider,
        rxRequestManagerProvider,
        orderServiceProvider,
        imageHelperProvider,
        rxVisibilityRecyclerAdapterFactoryProvider);
  }

  @Override
  public void injectMembers(RxRequestOrdersFragment instance) {
    // Fails fast on a null fragment, before any get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If one provider throws, the fields before it are
    // already set and the fields after it are left unchanged. A second call overwrites all five.
    instance.errorViewHelper = errorViewHelperProvider.get();
    instance.rxRequestManager = rxRequestManagerProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.imageHelper = imageHelperProvider.get();
    instance.rxVisibilityRecyclerAdapterFactory = rxVisibilityRecyclerAdapterFactoryProvider.get();
  }
}
