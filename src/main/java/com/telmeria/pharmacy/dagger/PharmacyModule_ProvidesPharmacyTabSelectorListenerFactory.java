/*
 * Provides a PharmacyTabSelectorListener by delegating to PharmacyModule each time get() runs. The
 * factory keeps only the module reference and stores no listener itself.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.listeners.PharmacyTabSelectorListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesPharmacyTabSelectorListenerFactory implements Factory<PharmacyTabSelectorListener> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesPharmacyTabSelectorListenerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public PharmacyTabSelectorListener get() {
    // Whether callers share one listener depends entirely on what the module method returns,
    // because this line adds no caching. A null result is rejected.
    return Preconditions.checkNotNull(module.providesPharmacyTabSelectorListener(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PharmacyTabSelectorListener> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesPharmacyTabSelectorListenerFactory(module);
  }
}
