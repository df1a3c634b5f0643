/*
 * Supplies a CufxApiService from the same HTTP pieces as the AfxService factory plus a
 * RawJsonInterceptor. The client, Retrofit, user-agent and OAuth interceptors, a language tag and
 * the raw JSON interceptor go, in that order, to ApiModule.cufxApiService. The factory stores the
 * module and six providers at construction and touches none of them until get, which resolves all
 * six on every call. The result passes through a null check, so a module that returns null
 * surfaces as a NullPointerException when the service is requested.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.cufx.CufxApiService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.RawJsonInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_CufxApiServiceFactory implements Factory<CufxApiService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  private final Provider<String> languageTagProvider;

  /**
   * Extra dependency compared with the Afx factories; it is the last argument to the module
   * method.
   */
  private final Provider<RawJsonInterceptor> rawJsonInterceptorProvider;

  public ApiModule_CufxApiServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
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
  public CufxApiService get() {
    // Six provider calls per get; nothing is reused between calls, so each result is whatever the
    // module builds from freshly resolved inputs.
    return cufxApiService(module, clientProvider.get(), retrofitProvider.get(), userAgentInterceptorProvider.get(), oAuthInterceptorProvider.get(), languageTagProvider.get(), rawJsonInterceptorProvider.get());
  }

  public static ApiModule_CufxApiServiceFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    return new ApiModule_CufxApiServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider, rawJsonInterceptorProvider);
  }

  /**
   * Usable without providers; the check turns a null from cufxApiService into a
   * NullPointerException with the fixed message.
   */
  public static CufxApiService cufxApiService(ApiModule instance, OkHttpClient client,
      Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
      OAuthInterceptor oAuthInterceptor, String languageTag,
      RawJsonInterceptor rawJsonInterceptor) {
    return Preconditions.checkNotNull(instance.cufxApiService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag, rawJsonInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
