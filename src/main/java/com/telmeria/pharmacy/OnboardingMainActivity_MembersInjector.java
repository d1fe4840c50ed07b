/*
 * Sets the user manager and analytics helper on an OnboardingMainActivity that has already been
 * created. Both values come from providers stored by the constructor or by create and are resolved
 * only when injectMembers is called.
 */
package com.telmeria.pharmacy;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingMainActivity_MembersInjector implements MembersInjector<OnboardingMainActivity> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public OnboardingMainActivity_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<OnboardingMainActivity> create(
      Provider<UserManager> userManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new OnboardingMainActivity_MembersInjector(userManagerProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(OnboardingMainActivity instance) {
    // Null is refused before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are written directly; if the first provider throws, the second field is left
    // unchanged.
    instance.userManager = userManagerProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }
}
