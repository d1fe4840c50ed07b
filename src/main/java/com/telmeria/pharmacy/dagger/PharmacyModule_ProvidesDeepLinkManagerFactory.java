/*
 * Hands out the DeepLinkManager returned by PharmacyModule.providesDeepLinkManager. The module
 * reference is the only state it keeps.
 */
package com.telmeria.pharmacy.dagger;

import com.telmeria.pharmacy.managers.DeepLinkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PharmacyModule_ProvidesDeepLinkManagerFactory implements Factory<DeepLinkManager> {
  private final PharmacyModule module;

  public PharmacyModule_ProvidesDeepLinkManagerFactory(PharmacyModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkManager get() {
    // The module is called on every get. A null return is turned into a NullPointerException with
    // the message below.
    return Preconditions.checkNotNull(
        module.providesDeepLinkManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkManager> create(PharmacyModule module) {
    return new PharmacyModule_ProvidesDeepLinkManagerFactory(module);
  }
}
