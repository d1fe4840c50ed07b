/*
 * Supplies a TransferRxManager from PharmacyModule. The constructor only stores the module, and
 * get() does the work.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.TransferRxManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesTransferRxManagerFactory implements Factory<TransferRxManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesTransferRxManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public TransferRxManager get() {
    // The module is called anew on every invocation, and a null result is turned into a
    // NullPointerException rather than returned.
    return Preconditions.checkNotNull(module.providesTransferRxManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferRxManager> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesTransferRxManagerFactory(module);
  }
}
