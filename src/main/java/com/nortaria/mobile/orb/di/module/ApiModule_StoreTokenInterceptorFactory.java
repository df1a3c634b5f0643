/*
 * Builds a StoreTokenInterceptor from three dependencies: an Android Context, an Iron store of
 * AccessToken values and an OauthStore. get() resolves each from its provider and hands them, with
 * the held ApiModule, to the module's storeTokenInterceptor method, and a null result is rejected.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.api.interceptors.StoreTokenInterceptor;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Iron;

import javax.inject.Provider;

public final class ApiModule_StoreTokenInterceptorFactory implements Factory<StoreTokenInterceptor> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Iron<AccessToken>> accessTokenIronProvider;

  private final Provider<OauthStore> oauthStoreProvider;

  public ApiModule_StoreTokenInterceptorFactory(ApiModule module,
      Provider<Context> contextProvider, Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<OauthStore> oauthStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accessTokenIronProvider = accessTokenIronProvider;
    this.oauthStoreProvider = oauthStoreProvider;
  }

  @Override
  public StoreTokenInterceptor get() {
    // Java evaluates these arguments left to right, so the context, token store and OauthStore
    // providers are queried in that order; if any of them throws, the module method is never
    // reached.
    return storeTokenInterceptor(module, contextProvider.get(), accessTokenIronProvider.get(), oauthStoreProvider.get());
  }

  public static ApiModule_StoreTokenInterceptorFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<OauthStore> oauthStoreProvider) {
    return new ApiModule_StoreTokenInterceptorFactory(module, contextProvider, accessTokenIronProvider, oauthStoreProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the interceptor without
   * providers, with the same null check as get().
   */
  public static StoreTokenInterceptor storeTokenInterceptor(ApiModule instance, Context context,
      Iron<AccessToken> accessTokenIron, OauthStore oauthStore) {
    return Preconditions.checkNotNull(instance.storeTokenInterceptor(context, accessTokenIron, oauthStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
