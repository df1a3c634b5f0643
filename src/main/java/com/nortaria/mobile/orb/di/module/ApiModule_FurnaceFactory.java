/*
 * Produces a Furnace from a Converter.Factory by delegating to ApiModule.furnace, resolving the
 * converter factory from its provider only when get() is called.
 */
package com.nortaria.mobile.orb.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Converter;
import iron.Furnace;

import javax.inject.Provider;

public final class ApiModule_FurnaceFactory implements Factory<Furnace> {
  private final ApiModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public ApiModule_FurnaceFactory(ApiModule module,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Furnace get() {
    // Each call resolves the provider again and asks the module anew; this class holds no cached
    // Furnace.
    return furnace(module, converterFactoryProvider.get());
  }

  public static ApiModule_FurnaceFactory create(ApiModule module,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new ApiModule_FurnaceFactory(module, converterFactoryProvider);
  }

  public static Furnace furnace(ApiModule module, Converter.Factory converterFactory) {
    // A null from module.furnace becomes a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.furnace(converterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
