/*
 * Supplies a WebCookieService, which depends on six bindings: an OkHttpClient, a Retrofit
 * instance, a CookieManager and three interceptors for user agent, OAuth and token storage. The
 * factory holds one provider per dependency plus the ApiModule; get() resolves all six and passes
 * them, in constructor order, to the module's webCookieService method.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.android.auth.data.api.WebCookieService;
import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.interceptors.StoreTokenInterceptor;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_WebCookieServiceFactory implements Factory<WebCookieService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CookieManager> cookieManagerProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<OAuthInterceptor> oauthInterceptorProvider;

  private final Provider<StoreTokenInterceptor> storeTokenInterceptorProvider;

  /**
   * All six provider types are distinct, so a misordered argument in create() or get() fails to
   * compile rather than silently swapping dependencies.
   */
  public ApiModule_WebCookieServiceFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oauthInterceptorProvider,
      Provider<StoreTokenInterceptor> storeTokenInterceptorProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.retrofitProvider = retrofitProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.oauthInterceptorProvider = oauthInterceptorProvider;
    this.storeTokenInterceptorProvider = storeTokenInterceptorProvider;
  }

  @Override
  public WebCookieService get() {
    // Arguments are evaluated left to right, so the client is resolved first and the store-token
    // interceptor last; every get() resolves all six again, and an exception from any provider
    // stops construction before the module method runs.
    return webCookieService(module, clientProvider.get(), retrofitProvider.get(), cookieManagerProvider.get(), userAgentInterceptorProvider.get(), oauthInterceptorProvider.get(), storeTokenInterceptorProvider.get());
  }

  public static ApiModule_WebCookieServiceFactory create(ApiModule module,
      Provider<OkHttpClient> clientProvider, Provider<Retrofit> retrofitProvider,
      Provider<CookieManager> cookieManagerProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<OAuthInterceptor> oauthInterceptorProvider,
      Provider<StoreTokenInterceptor> storeTokenInterceptorProvider) {
    return new ApiModule_WebCookieServiceFactory(module, clientProvider, retrofitProvider, cookieManagerProvider, userAgentInterceptorProvider, oauthInterceptorProvider, storeTokenInterceptorProvider);
  }

  /**
   * Lets a caller that already holds all six objects build the service directly, with the same
   * non-null guarantee as get().
   */
  public static WebCookieService webCookieService(ApiModule instance, OkHttpClient client,
      Retrofit retrofit, CookieManager cookieManager, UserAgentInterceptor userAgentInterceptor,
      OAuthInterceptor oauthInterceptor, StoreTokenInterceptor storeTokenInterceptor) {
    // A null from the module is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNull(instance.webCookieService(client, retrofit, cookieManager, userAgentInterceptor, oauthInterceptor, storeTokenInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
