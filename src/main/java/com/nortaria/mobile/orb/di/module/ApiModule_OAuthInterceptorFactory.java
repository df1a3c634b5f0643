/*
 * Builds an OAuthInterceptor from five values and hands them all to ApiModule.oAuthInterceptor: a
 * client id and a client secret (two String bindings), an Iron<AccessToken>, the Application and
 * an OauthStore. The constructor and create() only capture the module and the providers. get()
 * resolves every provider at call time and passes the results through the static
 * oAuthInterceptor(), which makes the module call and rejects a null interceptor. OAuthInterceptor
 * is also one of the inputs that ApiModule_DigitalIdServiceFactory takes.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;

import com.nortaria.api.interceptors.OAuthInterceptor;
import com.nortaria.api.oauth.OauthStore;
import com.nortaria.api.oauth.models.AccessToken;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import iron.Iron;

import javax.inject.Provider;

public final class ApiModule_OAuthInterceptorFactory implements Factory<OAuthInterceptor> {
  private final ApiModule module;

  /**
   * clientId and clientSecret are both Provider<String>, so the compiler cannot catch them being
   * swapped; their order in the constructor and create() must match the module method's parameter
   * order.
   */
  private final Provider<String> clientIdProvider;

  private final Provider<String> clientSecretProvider;

  private final Provider<Iron<AccessToken>> accessTokenIronProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<OauthStore> oauthStoreProvider;

  public ApiModule_OAuthInterceptorFactory(ApiModule module, Provider<String> clientIdProvider,
      Provider<String> clientSecretProvider,
      Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<Application> applicationProvider,
      Provider<OauthStore> oauthStoreProvider) {
    this.module = module;
    this.clientIdProvider = clientIdProvider;
    this.clientSecretProvider = clientSecretProvider;
    this.accessTokenIronProvider = accessTokenIronProvider;
    this.applicationProvider = applicationProvider;
    this.oauthStoreProvider = oauthStoreProvider;
  }

  @Override
  public OAuthInterceptor get() {
    // Arguments evaluate left to right, so clientId is resolved first and the OauthStore last; a
    // provider that throws stops the rest from being resolved and the module from being called.
    return oAuthInterceptor(module, clientIdProvider.get(), clientSecretProvider.get(), accessTokenIronProvider.get(), applicationProvider.get(), oauthStoreProvider.get());
  }

  public static ApiModule_OAuthInterceptorFactory create(ApiModule module,
      Provider<String> clientIdProvider, Provider<String> clientSecretProvider,
      Provider<Iron<AccessToken>> accessTokenIronProvider,
      Provider<Application> applicationProvider, Provider<OauthStore> oauthStoreProvider) {
    return new ApiModule_OAuthInterceptorFactory(module, clientIdProvider, clientSecretProvider, accessTokenIronProvider, applicationProvider, oauthStoreProvider);
  }

  public static OAuthInterceptor oAuthInterceptor(ApiModule module, String clientId,
      String clientSecret, Iron<AccessToken> accessTokenIron, Application application,
      OauthStore oauthStore) {
    // A null interceptor from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.oAuthInterceptor(clientId, clientSecret, accessTokenIron, application, oauthStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
