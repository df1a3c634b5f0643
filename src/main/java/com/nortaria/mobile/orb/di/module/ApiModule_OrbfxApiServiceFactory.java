/*
 * Builds an OrbfxApiService by fetching six dependencies from providers and passing them to
 * ApiModule.orbfxApiService. Its argument list is the OauthService factory's without the
 * store-token interceptor. get() resolves all providers on each call and adds no caching. The
 * static orbfxApiService helper accepts values that are already resolved. Either path throws
 * NullPointerException with a fixed message when the module returns null.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.RawJsonInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;
import com.nortaria.api.services.OrbfxApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_OrbfxApiServiceFactory implements Factory<OrbfxApiService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  /**
   * String provider for the fifth argument; since it shares its type with other String bindings,
   * the constructor's parameter order is the only thing tying it to the language tag slot.
   */
  private final Provider<String> languageTagProvider;

  private final Provider<RawJsonInterceptor> rawJsonInterceptorProvider;

  public ApiModule_OrbfxApiServiceFactory(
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
  public OrbfxApiService get() {
    // Providers are resolved in argument order: client, Retrofit, user agent, OAuth, language tag,
    // raw JSON. An exception from one stops the rest. A null result from the module is rejected
    // below.
    return Preconditions.checkNotNull(
        module.orbfxApiService(
            clientProvider.get(),
            retrofitProvider.get(),
            userAgentInterceptorProvider.get(),
            oAuthInterceptorProvider.get(),
            languageTagProvider.get(),
            rawJsonInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor: it stores the module and six providers without calling any of them.
   */
  public static ApiModule_OrbfxApiServiceFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    return new ApiModule_OrbfxApiServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider, rawJsonInterceptorProvider);
  }

  /**
   * Provider-free variant; the caller supplies resolved values in the same order, and a null
   * module result still throws.
   */
  public static OrbfxApiService orbfxApiService(
      ApiModule instance,
      OkHttpClient client,
      Retrofit retrofit,
      UserAgentInterceptor userAgentInterceptor,
      OAuthInterceptor oAuthInterceptor,
      String languageTag,
      RawJsonInterceptor rawJsonInterceptor) {
    return Preconditions.checkNotNull(
        instance.orbfxApiService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag, rawJsonInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
