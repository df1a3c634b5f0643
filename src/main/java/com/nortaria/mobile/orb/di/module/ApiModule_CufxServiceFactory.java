/*
 * Supplies a CufxService, taking the same module and six providers as the CufxApiService factory
 * but calling ApiModule.cufxService, so the two service types are built by separate module methods
 * from matching dependencies. get resolves the client, Retrofit, user-agent interceptor, OAuth
 * interceptor, language tag and raw JSON interceptor providers, in that order, and passes the
 * values straight through. The factory holds no built service, so every get asks the module again,
 * and a null from the module is turned into a NullPointerException.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.cufx.CufxService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.RawJsonInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_CufxServiceFactory implements Factory<CufxService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  private final Provider<String> languageTagProvider;

  /**
   * Resolved last in get, after the language tag, and passed as the final module argument.
   */
  private final Provider<RawJsonInterceptor> rawJsonInterceptorProvider;

  public ApiModule_CufxServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<String> languageTagProvider,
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
  public CufxService get() {
    return cufxService(module, clientProvider.get(), retrofitProvider.get(), userAgentInterceptorProvider.get(), oAuthInterceptorProvider.get(), languageTagProvider.get(), rawJsonInterceptorProvider.get());
  }

  /**
   * Builds the factory without resolving anything; the providers are first called in get.
   */
  public static ApiModule_CufxServiceFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    return new ApiModule_CufxServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider, rawJsonInterceptorProvider);
  }

  /**
   * Static entry point that skips the providers; the null check still guards the module's result.
   */
  public static CufxService cufxService(ApiModule instance, OkHttpClient client, Retrofit retrofit,
      UserAgentInterceptor userAgentInterceptor, OAuthInterceptor oAuthInterceptor,
      String languageTag, RawJsonInterceptor rawJsonInterceptor) {
    return Preconditions.checkNotNull(instance.cufxService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag, rawJsonInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
