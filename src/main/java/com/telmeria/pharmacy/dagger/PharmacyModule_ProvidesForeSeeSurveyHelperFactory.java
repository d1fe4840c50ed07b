/*
 * Supplies the ForeSeeSurveyHelper produced by PharmacyModule.providesForeSeeSurveyHelper through
 * Dagger's Factory interface, taking only the module as input.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.helpers.ForeSeeSurveyHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesForeSeeSurveyHelperFactory implements Factory<ForeSeeSurveyHelper> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesForeSeeSurveyHelperFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public ForeSeeSurveyHelper get() {
    // Every get asks the module again. A null helper is rejected with a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.providesForeSeeSurveyHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForeSeeSurveyHelper> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesForeSeeSurveyHelperFactory(module);
  }
}
