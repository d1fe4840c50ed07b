/*
 * Injects five dependencies into an existing RecentOrdersFragment, among them the order service,
 * the authentication manager and an adapter factory imported from the package root rather than the
 * factories package. Providers are stored at construction and queried only inside injectMembers,
 * with one get() per field per call. Each result is written directly into a package-visible field
 * of the fragment.
 */
package com.telmeria.pharmacy.fragments;

import com.telmeria.pharmacy.RecentOrderAdapterFactory;
import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.services.OrderService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentOrdersFragment_MembersInjector implements MembersInjector<RecentOrdersFragment> {
  private final Provider<OrderService> orderServiceProvider;

  private final Provider<RecentOrderAdapterFactory> recentOrderAdapterFactoryProvider;

  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Keeps each provider as passed, without checking for null. A null one surfaces only as a
   * NullPointerException during injectMembers.
   */
  public RecentOrdersFragment_MembersInjector(Provider<OrderService> orderServiceProvider,
      Provider<RecentOrderAdapterFactory> recentOrderAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.orderServiceProvider = orderServiceProvider;
    this.recentOrderAdapterFactoryProvider = recentOrderAdapterFactoryProvider;
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Equivalent to the constructor, but returns the MembersInjector interface type. Arguments are
   * forwarded in the same order.
   */
  public static MembersInjector<RecentOrdersFragment> create(
      Provider<OrderService> orderServiceProvider,
      Provider<RecentOrderAdapterFactory> recentOrderAdapterFactoryProvider,
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new RecentOrdersFragment_MembersInjector(orderServiceProvider,
        recentOrderAdapterFactoryProvider,
        errorViewHelperProvider,
        authenticationManagerProvider,
        analyticsHelperProvider);
  }

  @Override
  public void injectMembers(RecentOrdersFragment instance) {
    // The null check comes first, so no provider is called for a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The five fields are set in declaration order, from orderService to analyticsHelper. A get()
    // that throws stops the sequence at that field.
    instance.orderService = orderServiceProvider.get();
    instance.recentOrderAdapterFactory = recentOrderAdapterFactoryProvider.get();
    instance.errorViewHelper = errorViewHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }
}
