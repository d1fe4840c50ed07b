/*
 * Supplies a SelectedSuppliesRecyclerAdapterFactory from PharmacyModule's no-argument method,
 * asking the module again on every get() call.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.factories.SelectedSuppliesRecyclerAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_SelectedSuppliesRecyclerAdapterFactoryFactory implements Factory<SelectedSuppliesRecyclerAdapterFactory> {
  private final PharmacyModule module;

  public PharmacyModule_SelectedSuppliesRecyclerAdapterFactoryFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public SelectedSuppliesRecyclerAdapterFactory get() {
    // No dependency lookups come before the module call, and a null return throws instead of
    // reaching the caller.
    return Preconditions.checkNotNull(module.selectedSuppliesRecyclerAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that just wraps the constructor and adds no checks on the module argument.
   */
  public static Factory<SelectedSuppliesRecyclerAdapterFactory> create(PharmacyModule module) {
    return new PharmacyModule_SelectedSuppliesRecyclerAdapterFactoryFactory(module);
  }
}
