/*
 * Builds a DigitalIdService from five dependencies and hands them to ApiModule.digitalIdService:
 * an OkHttpClient, a Retrofit instance, the user-agent and OAuth interceptors, and a language tag
 * string. The constructor and create() only capture the module and the providers, so nothing is
 * resolved until get() runs. The static digitalIdService() is where the module is called and a
 * null result is rejected, and get() goes through it.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.digitalid.DigitalIdService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_DigitalIdServiceFactory implements Factory<DigitalIdService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  /**
   * Bound as a bare String; it is passed to the module as the last argument, after both
   * interceptors.
   */
  private final Provider<String> languageTagProvider;

  public ApiModule_DigitalIdServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<String> languageTagProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.oAuthInterceptorProvider = oAuthInterceptorProvider;
    this.languageTagProvider = languageTagProvider;
  }

  @Override
  public DigitalIdService get() {
    // Arguments evaluate left to right, so the client is resolved first and the language tag last;
    // if any provider throws, the later providers and the module method are never reached.
    return digitalIdService(module, clientProvider.get(), retrofitProvider.get(), userAgentInterceptorProvider.get(), oAuthInterceptorProvider.get(), languageTagProvider.get());
  }

  public static ApiModule_DigitalIdServiceFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<String> languageTagProvider) {
    return new ApiModule_DigitalIdServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider);
  }

  public static DigitalIdService digitalIdService(ApiModule module, OkHttpClient client, Retrofit retrofit, UserAgentInterceptor userAgentInterceptor, OAuthInterceptor oAuthInterceptor, String languageTag) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so callers never receive a null service.
    return Preconditions.checkNotNull(module.digitalIdService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
