/*
 * Provides an OauthRepository by resolving an OauthService and a Context from their providers and
 * passing them to ApiModule.oauthRepository, rejecting a null result.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.api.oauth.OauthRepository;
import com.nortaria.api.oauth.OauthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_OauthRepositoryFactory implements Factory<OauthRepository> {
  private final ApiModule module;

  private final Provider<OauthService> oauthServiceProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_OauthRepositoryFactory(ApiModule module,
      Provider<OauthService> oauthServiceProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.oauthServiceProvider = oauthServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OauthRepository get() {
    // The service is resolved before the Context because Java evaluates arguments left to right;
    // neither is touched until a repository is requested.
    return oauthRepository(module, oauthServiceProvider.get(), contextProvider.get());
  }

  public static ApiModule_OauthRepositoryFactory create(ApiModule module,
      Provider<OauthService> oauthServiceProvider, Provider<Context> contextProvider) {
    return new ApiModule_OauthRepositoryFactory(module, oauthServiceProvider, contextProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds both dependencies; it applies
   * the same null check as get().
   */
  public static OauthRepository oauthRepository(ApiModule module, OauthService oauthService,
      Context context) {
    return Preconditions.checkNotNull(module.oauthRepository(oauthService, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
