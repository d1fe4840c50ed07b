/*
 * Produces an AppsUtils by fetching the PackageManager from its provider and passing it to
 * PharmacyModule.providesAppsUtils. The provider is stored unresolved at construction and is read
 * only inside get, once per call.
 */
package com.telmeria.pharmacy.dagger;

import android.content.pm.PackageManager;

import com.telmeria.pharmacy.helpers.AppsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesAppsUtilsFactory implements Factory<AppsUtils> {
  private final PharmacyModule module;

  private final Provider<PackageManager> packageManagerProvider;

  public PharmacyModule_ProvidesAppsUtilsFactory(PharmacyModule module,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public AppsUtils get() {
    // A null from the module is rejected with a NullPointerException carrying the message below,
    // so get never returns null.
    return Preconditions.checkNotNull(
        module.providesAppsUtils(packageManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppsUtils> create(PharmacyModule module,
      Provider<PackageManager> packageManagerProvider) {
    return new PharmacyModule_ProvidesAppsUtilsFactory(module, packageManagerProvider);
  }
}
