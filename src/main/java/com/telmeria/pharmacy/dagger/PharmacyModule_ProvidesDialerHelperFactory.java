/*
 * Produces a DialerHelper by taking the PackageManager from the stored provider and passing it to
 * PharmacyModule.providesDialerHelper. The provider stays unread until get runs, and each get
 * reads it once.
 */
package com.telmeria.pharmacy.dagger;

import android.content.pm.PackageManager;

import com.telmeria.pharmacy.helpers.DialerHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PharmacyModule_ProvidesDialerHelperFactory implements Factory<DialerHelper> {
  private final PharmacyModule module;

  private final Provider<PackageManager> packageManagerProvider;

  public PharmacyModule_ProvidesDialerHelperFactory(PharmacyModule module,
      Provider<PackageManager> packageManagerProvider) {
    this.module = module;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public DialerHelper get() {
    // If the module returns a null helper, a NullPointerException with the message below is thrown
    // instead of a return.
    return Preconditions.checkNotNull(
        module.providesDialerHelper(packageManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialerHelper> create(PharmacyModule module,
      Provider<PackageManager> packageManagerProvider) {
    return new PharmacyModule_ProvidesDialerHelperFactory(module, packageManagerProvider);
  }
}
