/*
 * Supplies the Converter.Factory binding by passing a Gson instance to
 * ApiModule.ironConverterFactory; a Converter.Factory is the input that ApiModule_FurnaceFactory
 * takes when building a Furnace.
 */
package com.nortaria.mobile.orb.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Converter;

import javax.inject.Provider;

public final class ApiModule_IronConverterFactoryFactory implements Factory<Converter.Factory> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  public ApiModule_IronConverterFactoryFactory(ApiModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // Gson is resolved only here, at call time, and the module's result then goes through the null
    // check below.
    return ironConverterFactory(module, gsonProvider.get());
  }

  public static ApiModule_IronConverterFactoryFactory create(ApiModule module,
      Provider<Gson> gsonProvider) {
    return new ApiModule_IronConverterFactoryFactory(module, gsonProvider);
  }

  public static Converter.Factory ironConverterFactory(ApiModule module, Gson gson) {
    return Preconditions.checkNotNull(module.ironConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
