/*
 * Fills the two fields of a PharmacyApplication, the analytics helper and the survey helper,
 * through Dagger's MembersInjector. It stores the two providers and calls each once per
 * injectMembers invocation.
 */
package com.telmeria.pharmacy;

import com.telmeria.pharmacy.helpers.AnalyticsHelper;
import com.telmeria.pharmacy.helpers.ForeSeeSurveyHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PharmacyApplication_MembersInjector implements MembersInjector<PharmacyApplication> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<ForeSeeSurveyHelper> foreSeeSurveyHelperProvider;

  public PharmacyApplication_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ForeSeeSurveyHelper> foreSeeSurveyHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.foreSeeSurveyHelperProvider = foreSeeSurveyHelperProvider;
  }

  public static MembersInjector<PharmacyApplication> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ForeSeeSurveyHelper> foreSeeSurveyHelperProvider) {
    return new PharmacyApplication_MembersInjector(
      analyticsHelperProvider, foreSeeSurveyHelperProvider);
  }

  /**
   * Throws NullPointerException on a null target before calling either provider. Otherwise it
   * writes both fields directly, so they must be visible from this package.
   */
  @Override
  public void injectMembers(PharmacyApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.foreSeeSurveyHelper = foreSeeSurveyHelperProvider.get();
  }
}
