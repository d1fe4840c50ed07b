/*
 * Supplies the RxRequestManager returned by PharmacyModule.proRxRequestManager, calling the module
 * again on each get().
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.RxRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProRxRequestManagerFactory implements Factory<RxRequestManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProRxRequestManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public RxRequestManager get() {
    // A null from proRxRequestManager triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.proRxRequestManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxRequestManager> create(PharmacyModule module) {
    return new PharmacyModule_ProRxRequestManagerFactory(module);
  }
}
