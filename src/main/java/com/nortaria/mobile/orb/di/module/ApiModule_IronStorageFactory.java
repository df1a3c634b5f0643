/*
 * Supplies a Storage by passing a Context to ApiModule.ironStorage; the Context is resolved from
 * its provider only when get() is called.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Storage;

import javax.inject.Provider;

public final class ApiModule_IronStorageFactory implements Factory<Storage> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_IronStorageFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    // Each call resolves the Context anew and asks the module again; this factory keeps no Storage
    // of its own.
    return ironStorage(module, contextProvider.get());
  }

  public static ApiModule_IronStorageFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_IronStorageFactory(module, contextProvider);
  }

  public static Storage ironStorage(ApiModule module, Context context) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(module.ironStorage(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
