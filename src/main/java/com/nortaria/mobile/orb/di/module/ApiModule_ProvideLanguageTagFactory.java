/*
 * Returns the language tag string from ApiModule.provideLanguageTag, which takes no arguments. A
 * null result becomes a NullPointerException, and each get() call asks the module again.
 */
package com.nortaria.mobile.orb.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_ProvideLanguageTagFactory implements Factory<String> {
  private final ApiModule module;

  public ApiModule_ProvideLanguageTagFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return Preconditions.checkNotNull(
        module.provideLanguageTag(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideLanguageTagFactory create(ApiModule module) {
    return new ApiModule_ProvideLanguageTagFactory(module);
  }

  /**
   * Same no-argument call on a given module instance, with the identical null check.
   */
  public static String provideLanguageTag(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLanguageTag(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
