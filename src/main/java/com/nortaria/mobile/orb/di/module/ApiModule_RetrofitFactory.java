/*
 * Builds a Retrofit by passing an OkHttpClient, a base URL string and a Gson instance, each from
 * its provider, to ApiModule.retrofit. A null result is rejected with a NullPointerException.
 * Every get() call re-resolves all three providers and asks the module again.
 */
package com.nortaria.mobile.orb.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_RetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_RetrofitFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved first, then the base URL, then Gson; an exception in any of them
    // leaves the module uncalled.
    return Preconditions.checkNotNull(
        module.retrofit(clientProvider.get(), baseUrlProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_RetrofitFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<String> baseUrlProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_RetrofitFactory(module, clientProvider, baseUrlProvider, gsonProvider);
  }

  /**
   * Static path for a caller holding resolved values, passed in the order client, base URL, Gson,
   * with the same null check.
   */
  public static Retrofit retrofit(
      ApiModule instance, OkHttpClient client, String baseUrl, Gson gson) {
    return Preconditions.checkNotNull(
        instance.retrofit(client, baseUrl, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
