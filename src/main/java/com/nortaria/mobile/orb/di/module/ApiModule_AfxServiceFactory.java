/*
 * Supplies an AfxService by handing an OkHttpClient, a Retrofit, a user-agent interceptor, an
 * OAuth interceptor and a language tag string to ApiModule.afxService. The factory itself holds
 * only the module and five providers. get resolves each provider on every call, so how often the
 * client or interceptors are rebuilt depends on those providers, not on this class.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.afx.AfxService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_AfxServiceFactory implements Factory<AfxService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  private final Provider<String> languageTagProvider;

  public ApiModule_AfxServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<String> languageTagProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.oAuthInterceptorProvider = oAuthInterceptorProvider;
    this.languageTagProvider = languageTagProvider;
  }

  @Override
  public AfxService get() {
    // Java evaluates arguments left to right, so the providers are queried in declared order:
    // client, Retrofit, user agent, OAuth, then language tag.
    return afxService(module, clientProvider.get(), retrofitProvider.get(), userAgentInterceptorProvider.get(), oAuthInterceptorProvider.get(), languageTagProvider.get());
  }

  /**
   * Equivalent to the constructor; the module and providers are stored as given, with no null
   * check.
   */
  public static ApiModule_AfxServiceFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<String> languageTagProvider) {
    return new ApiModule_AfxServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider);
  }

  /**
   * Wraps the module call so that a null service fails here, with a NullPointerException, instead
   * of reaching the code that asked for it.
   */
  public static AfxService afxService(ApiModule instance, OkHttpClient client, Retrofit retrofit,
      UserAgentInterceptor userAgentInterceptor, OAuthInterceptor oAuthInterceptor,
      String languageTag) {
    return Preconditions.checkNotNull(instance.afxService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
