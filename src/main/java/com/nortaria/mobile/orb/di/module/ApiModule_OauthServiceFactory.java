/*
 * Builds an OauthService for injection by fetching seven dependencies from their providers and
 * handing them to ApiModule.oauthService. There are two ways in. The instance method get()
 * resolves every provider at the moment it is called. The static oauthService helper takes values
 * the caller has already resolved. Both turn a null result from the module into a
 * NullPointerException. The factory keeps no reference to what it returns, so each get() call
 * reaches the module again with freshly fetched dependencies.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.RawJsonInterceptor;
import com.nortaria.api.interceptors.StoreTokenInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;
import com.nortaria.api.oauth.OauthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_OauthServiceFactory implements Factory<OauthService> {
  /**
   * Module whose oauthService method does the actual construction; this factory only gathers its
   * arguments and checks the result.
   */
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oAuthInterceptorProvider;

  private final Provider<StoreTokenInterceptor> storeTokenInterceptorProvider;

  /**
   * Plain String provider that fills the sixth argument slot; the type system cannot tell it from
   * any other String provider, so passing the wrong one to the constructor would not fail to
   * compile.
   */
  private final Provider<String> languageTagProvider;

  private final Provider<RawJsonInterceptor> rawJsonInterceptorProvider;

  public ApiModule_OauthServiceFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<StoreTokenInterceptor> storeTokenInterceptorProvider,
      Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.oAuthInterceptorProvider = oAuthInterceptorProvider;
    this.storeTokenInterceptorProvider = storeTokenInterceptorProvider;
    this.languageTagProvider = languageTagProvider;
    this.rawJsonInterceptorProvider = rawJsonInterceptorProvider;
  }

  @Override
  public OauthService get() {
    // Java evaluates the arguments left to right, so the client is resolved first and the raw JSON
    // interceptor last. If any provider throws, the module is never called. If the module returns
    // null, checkNotNull throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.oauthService(
            clientProvider.get(),
            retrofitProvider.get(),
            userAgentInterceptorProvider.get(),
            oAuthInterceptorProvider.get(),
            storeTokenInterceptorProvider.get(),
            languageTagProvider.get(),
            rawJsonInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; it stores the same eight references and resolves
   * nothing yet.
   */
  public static ApiModule_OauthServiceFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oAuthInterceptorProvider,
      Provider<StoreTokenInterceptor> storeTokenInterceptorProvider,
      Provider<String> languageTagProvider,
      Provider<RawJsonInterceptor> rawJsonInterceptorProvider) {
    return new ApiModule_OauthServiceFactory(module, clientProvider, retrofitProvider, userAgentInterceptorProvider, oAuthInterceptorProvider, storeTokenInterceptorProvider, languageTagProvider, rawJsonInterceptorProvider);
  }

  /**
   * Same construction for a caller that already holds all seven values; it applies the same null
   * check as get() but does no provider lookups.
   */
  public static OauthService oauthService(
      ApiModule instance,
      OkHttpClient client,
      Retrofit retrofit,
      UserAgentInterceptor userAgentInterceptor,
      OAuthInterceptor oAuthInterceptor,
      StoreTokenInterceptor storeTokenInterceptor,
      String languageTag,
      RawJsonInterceptor rawJsonInterceptor) {
    return Preconditions.checkNotNull(
        instance.oauthService(client, retrofit, userAgentInterceptor, oAuthInterceptor, storeTokenInterceptor, languageTag, rawJsonInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
