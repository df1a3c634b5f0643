/*
 * Supplies the androidx BiometricManager by resolving a Context from its provider and passing it
 * to the AppModule's provideBiometricManager method.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import androidx.biometric.BiometricManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBiometricManagerFactory implements Factory<BiometricManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideBiometricManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BiometricManager get() {
    // The context provider is queried on every get(); the factory keeps neither the context nor
    // the manager.
    return provideBiometricManager(module, contextProvider.get());
  }

  public static AppModule_ProvideBiometricManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideBiometricManagerFactory(module, contextProvider);
  }

  public static BiometricManager provideBiometricManager(AppModule instance, Context context) {
    // Rejects a null manager with a NullPointerException so callers never receive null.
    return Preconditions.checkNotNull(instance.provideBiometricManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
