/*
 * Builds an OrbfxService, the type the services-provider factory takes as input. It fetches a
 * client, a Retrofit, two interceptors, a language tag and a raw JSON interceptor from providers
 * and passes them to ApiModule.orbfxService. Its shape matches the OrbfxApiService factory's, but
 * it calls a different module method and yields a different type. Every get() call re-resolves the
 * providers and asks the module again. A null result becomes a NullPointerException.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.RawJsonInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;
import com.nortaria.api.services.OrbfxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_OrbfxServiceFactory implements Factory<OrbfxService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  /**
   * Language tag provider; as a bare String provider it relies on the constructor's parameter
   * order to land in the fifth slot.
   */
  private final Provider<String> languageTagProvider;

  private final Provider<RawJsonInterceptor> rawJsonInterceptorProvider;

  public ApiModule_OrbfxServiceFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.oAuthInterceptorProvider = oAuthInterceptorProvider;
    this.languageTagProvider = languageTagProvider;
    this.rawJsonInterceptorProvider = rawJsonInterceptorProvider;
  }

  @Override
  public OrbfxService get() {
    // Arguments are fetched left to right, so the client is resolved before the Retrofit instance.
    // A throwing provider prevents the module call. A null return is turned into a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.orbfxService(
            clientProvider.get(),
            retrofitProvider.get(),
            userAgentInterceptorProvider.get(),
            oAuthInterceptorProvider.get(),
            languageTagProvider.get(),
            rawJsonInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the module and providers exactly as the constructor does; nothing is resolved until
   * get().
   */
  public static ApiModule_OrbfxServiceFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    return new ApiModule_OrbfxServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider, rawJsonInterceptorProvider);
  }

  /**
   * For callers that already have the six values; it applies the same null check as get().
   */
  public static OrbfxService orbfxService(
      ApiModule instance,
      OkHttpClient client,
      Retrofit retrofit,
      UserAgentInterceptor userAgentInterceptor,
      OAuthInterceptor oAuthInterceptor,
      String languageTag,
      RawJsonInterceptor rawJsonInterceptor) {
    return Preconditions.checkNotNull(
        instance.orbfxService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag, rawJsonInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
