/*
 * Sets the four dependencies of an ArchivedPrescriptionsFragment: a
 * PrescriptionsRecyclerAdapterFactory, a snackbar helper, the prescription manager and an image
 * helper. The fragment already exists when injectMembers runs. This class only reads its stored
 * providers and assigns the results to the fragment's fields, which must therefore be non-private
 * and reachable from this package.
 */
package com.telmeria.pharmacy.fragments;

import com.telmeria.pharmacy.factories.PrescriptionsRecyclerAdapterFactory;
import com.telmeria.pharmacy.helpers.ImageHelper;
import com.telmeria.pharmacy.helpers.SnackbarHelper;
import com.telmeria.pharmacy.managers.PrescriptionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArchivedPrescriptionsFragment_MembersInjector implements MembersInjector<ArchivedPrescriptionsFragment> {
  private final Provider<PrescriptionsRecyclerAdapterFactory> prescriptionsRecyclerAdapterFactoryProvider;

  private final Provider<SnackbarHelper> snackBarHelperProvider;

  private final Provider<PrescriptionManager> prescriptionManagerProvider;

  private final Provider<ImageHelper> imageHelperProvider;

  /**
   * All four provider types differ, so passing them out of order is a compile error rather than a
   * silent miswiring.
   */
  public ArchivedPrescriptionsFragment_MembersInjector(
      Provider<PrescriptionsRecyclerAdapterFactory> prescriptionsRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    this.prescriptionsRecyclerAdapterFactoryProvider = prescriptionsRecyclerAdapterFactoryProvider;
    this.snackBarHelperProvider = snackBarHelperProvider;
    this.prescriptionManagerProvider = prescriptionManagerProvider;
    this.imageHelperProvider = imageHelperProvider;
  }

  /**
   * Simply forwards the four providers, in order, to the constructor.
   */
  public static MembersInjector<ArchivedPrescriptionsFragment> create(
      Provider<PrescriptionsRecyclerAdapterFactory> prescriptionsRecyclerAdapterFactoryProvider,
      Provider<SnackbarHelper> snackBarHelperProvider,
      Provider<PrescriptionManager> prescriptionManagerProvider,
      Provider<ImageHelper> imageHelperProvider) {
    return new ArchivedPrescriptionsFragment_MembersInjector(prescriptionsRecyclerAdapterFactoryProvider, snackBarHelperProvider, prescriptionManagerProvider, imageHelperProvider);
  }

  @Override
  public void injectMembers(ArchivedPrescriptionsFragment instance) {
    // Checked first, so no provider is invoked for a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order, one get per provider. If a provider throws, the earlier
    // fields keep their new values and the later ones stay as they were. Running it again replaces
    // all four.
    instance.prescriptionsRecyclerAdapterFactory = prescriptionsRecyclerAdapterFactoryProvider.get();
    instance.snackBarHelper = snackBarHelperProvider.get();
    instance.prescriptionManager = prescriptionManagerProvider.get();
    instance.imageHelper = imageHelperProvider.get();
  }
}
