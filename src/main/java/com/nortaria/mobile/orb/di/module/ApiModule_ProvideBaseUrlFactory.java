/*
 * Produces the base URL string by passing a ConfigHelper from its provider to
 * ApiModule.provideBaseUrl. A null result is rejected with a NullPointerException.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.config.ConfigHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideBaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  private final Provider<ConfigHelper> configProvider;

  public ApiModule_ProvideBaseUrlFactory(
      ApiModule module,
      Provider<ConfigHelper> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    // The ConfigHelper is fetched on every call, so the URL follows whatever the provider returns
    // at that moment. An empty string passes the null check unchanged.
    return Preconditions.checkNotNull(
        module.provideBaseUrl(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideBaseUrlFactory create(
      ApiModule module,
      Provider<ConfigHelper> configProvider) {
    return new ApiModule_ProvideBaseUrlFactory(module, configProvider);
  }

  /**
   * Static form taking a resolved ConfigHelper; it applies the same null rule.
   */
  public static String provideBaseUrl(ApiModule instance, ConfigHelper config) {
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
