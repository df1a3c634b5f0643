/*
 * Supplies a NortariaAfxService to the injection graph. get resolves an OkHttpClient, a Retrofit,
 * the user-agent and OAuth interceptors and a language tag, in that order, and hands them to the
 * static nortariaAfxService method. That method delegates to the module and throws
 * NullPointerException with a fixed message when the module returns null. Nothing is cached here,
 * so each get triggers a new module call with newly resolved inputs.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.afx.NortariaAfxService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for NortariaAfxService. It takes the same six inputs as the AfxService factory but
 * calls a separate module method, nortariaAfxService.
 */
public final class ApiModule_NortariaAfxServiceFactory implements Factory<NortariaAfxService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  /**
   * A plain String binding; the value goes to the module unchanged.
   */
  private final Provider<String> languageTagProvider;

  public ApiModule_NortariaAfxServiceFactory(ApiModule module, Provider<OkHttpClient> clientProvider,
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
  public NortariaAfxService get() {
    // Provider calls happen on every get, not at construction, so the factory can be created
    // before any of its dependency values exist.
    return nortariaAfxService(module, clientProvider.get(), retrofitProvider.get(), userAgentInterceptorProvider.get(), oAuthInterceptorProvider.get(), languageTagProvider.get());
  }

  /**
   * Stores the module and providers exactly as passed, with no null checks.
   */
  public static ApiModule_NortariaAfxServiceFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<String> languageTagProvider) {
    return new ApiModule_NortariaAfxServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, languageTagProvider);
  }

  /**
   * No check is made on the inputs; only the module's result is tested for null.
   */
  public static NortariaAfxService nortariaAfxService(ApiModule instance, OkHttpClient client,
      Retrofit retrofit, UserAgentInterceptor userAgentInterceptor,
      OAuthInterceptor oAuthInterceptor, String languageTag) {
    return Preconditions.checkNotNull(instance.nortariaAfxService(client, retrofit, userAgentInterceptor, oAuthInterceptor, languageTag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
