/*
 * Fills the five dependency fields of an existing PrescriptionsFragment from Providers handed to
 * the constructor or to create. Nothing is resolved when the injector is built. For each fragment
 * it fills, injectMembers calls get() once per provider and assigns the result directly, so the
 * fragment's fields must be visible within this package.
 */
package com.telmeria.pharmacy.fragments;

import com.telmeria.pharmacy.factories.PrescriptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.ErrorViewHelper;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.PrescriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrescriptionsFragment_MembersInjector
    implements MembersInjector<PrescriptionsFragment> {
  private final Provider<ErrorViewHelper> errorViewHelperProvider;

  private final Provider<PrescriptionManager> prescriptionManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  private final Provider<PrescriptionsRecyclerAdapterFactory>
      prescriptionsRecyclerAdapterFactoryProvider;

  /**
   * This provider field is spelled snackBarHelperProvider, with a capital B, and it fills the
   * fragment field snackBarHelper. A rename must change both sides together, or the direct
   * assignment stops compiling.
   */
  private final Provider<SnackbarHelper> snackBarHelperProvider;

  public PrescriptionsFragment_MembersInjector(
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<PrescriptionsRecyclerAdapterFactory> prescriptionsRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider) {
    this.errorViewHelperProvider = errorViewHelperProvider;
    this.prescriptionManagerProvider = prescriptionManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
    this.prescriptionsRecyclerAdapterFactoryProvider = prescriptionsRecyclerAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
  }

  /**
   * Returns a new injector typed as the interface and passes the five providers on in the
   * constructor's order.
   */
  public static MembersInjector<PrescriptionsFragment> create(
      Provider<ErrorViewHelper> errorViewHelperProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<ImageHelper> imageHelperProvider,
      Provider<PrescriptionsRecyclerAdapterFactory> prescriptionsRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider) {
    return new PrescriptionsFragment_MembersInjector(
        errorViewHelperProvider,
        prescriptionManagerProvider,
        imageHelperProvider,
        prescriptionsRecyclerAdapterFactoryProvider,
        snackBarHelperProvider);
  }

  @Override
  public void injectMembers(PrescriptionsFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow declaration order. An exception from one get() leaves the earlier fields
    // filled and the later ones as they were.
    instance.errorViewHelper = errorViewHelperProvider.get();
    instance.prescriptionManager = prescriptionManagerProvider.get();
    instance.imageHelper = imageHelperProvider.get();
    instance.prescriptionsRecyclerAdapterFactory = prescriptionsRecyclerAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
  }
}
