/*
 * Injects an OrderRxMainFragment with three dependencies: an RxRequestPagerAdapterProvider, the
 * order service and an RxRequestManager. The javax.inject Providers are stored at construction and
 * resolved only in injectMembers, one get() per field per call, with results written directly into
 * package-visible fragment fields.
 */
package com.telmeria.pharmacy.fragments;

import com.telmeria.pharmacy.managers.RxRequestManager;
import com.telmeria.pharmacy.providers.RxRequestPagerAdapterProvider;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderRxMainFragment_MembersInjector implements MembersInjector<OrderRxMainFragment> {
  /**
   * Wraps an RxRequestPagerAdapterProvider in a javax.inject Provider, so the field and the
   * fragment field below share a name but hold different types.
   */
  private final Provider<RxRequestPagerAdapterProvider> rxRequestPagerAdapterProvider;

  private final Provider<OrderService> orderServiceProvider;

  private final Provider<RxRequestManager> rxRequestManagerProvider;

  /**
   * Only stores the three providers, unchecked.
   */
  public OrderRxMainFragment_MembersInjector(
      Provider<RxRequestPagerAdapterProvider> rxRequestPagerAdapterProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<RxRequestManager> rxRequestManagerProvider) {
    this.rxRequestPagerAdapterProvider = rxRequestPagerAdapterProvider;
    this.orderServiceProvider = orderServiceProvider;
    this.rxRequestManagerProvider = rxRequestManagerProvider;
  }

  public static MembersInjector<OrderRxMainFragment> create(
      Provider<RxRequestPagerAdapterProvider> rxRequestPagerAdapterProvider,
      Provider<OrderService> orderServiceProvider,
      Provider<RxRequestManager> rxRequestManagerProvider) {
    // Forwards to the constructor in the same order and returns the MembersInjector interface.
    return new OrderRxMainFragment_MembersInjector(rxRequestPagerAdapterProvider, orderServiceProvider, rxRequestManagerProvider);
  }

  @Override
  public void injectMembers(OrderRxMainFragment instance) {
    // A null fragment is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment receives the object from get(), not this javax Provider. If this call throws,
    // orderService and rxRequestManager stay unassigned.
    instance.rxRequestPagerAdapterProvider = rxRequestPagerAdapterProvider.get();
    instance.orderService = orderServiceProvider.get();
    instance.rxRequestManager = rxRequestManagerProvider.get();
  }
}
