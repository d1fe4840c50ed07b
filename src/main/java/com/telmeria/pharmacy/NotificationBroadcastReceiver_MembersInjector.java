/*
 * Gives a NotificationBroadcastReceiver its deep link manager, analytics helper and authentication
 * manager after the receiver has been created. The three providers are held from construction and
 * are read only when injectMembers runs, once per receiver passed in.
 */
package com.telmeria.pharmacy;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.AuthenticationManager;
import com.telmeria.pharmacy.managers.DeepLinkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationBroadcastReceiver_MembersInjector implements MembersInjector<NotificationBroadcastReceiver> {
  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Stores the three providers without resolving them.
   */
  public NotificationBroadcastReceiver_MembersInjector(
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<NotificationBroadcastReceiver> create(
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new NotificationBroadcastReceiver_MembersInjector(deepLinkManagerProvider, analyticsHelperProvider, authenticationManagerProvider);
  }

  @Override
  public void injectMembers(NotificationBroadcastReceiver instance) {
    // A null receiver causes an immediate NullPointerException, so none of the three providers is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, and each one is written directly, so they must not be private
    // in the receiver class.
    instance.deepLinkManager = deepLinkManagerProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
  }
}
