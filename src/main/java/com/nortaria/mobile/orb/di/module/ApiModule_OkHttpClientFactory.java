/*
 * Supplies an OkHttpClient by passing a Context and a base URL string, each fetched from its
 * provider, to ApiModule.okHttpClient, and throws NullPointerException if the module returns null.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> baseUrlProvider;

  public ApiModule_OkHttpClientFactory(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public OkHttpClient get() {
    // The context is resolved before the base URL, and both are fetched again on every call, so a
    // provider that returns a different value yields a client built from that new value.
    return Preconditions.checkNotNull(
        module.okHttpClient(contextProvider.get(), baseUrlProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_OkHttpClientFactory create(
      ApiModule module,
      Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    return new ApiModule_OkHttpClientFactory(module, contextProvider, baseUrlProvider);
  }

  /**
   * Static path for callers with resolved values; it checks for null just as get() does.
   */
  public static OkHttpClient okHttpClient(ApiModule instance, Context context, String baseUrl) {
    return Preconditions.checkNotNull(
        instance.okHttpClient(context, baseUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
