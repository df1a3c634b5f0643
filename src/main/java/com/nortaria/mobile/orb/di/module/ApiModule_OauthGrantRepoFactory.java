/*
 * Supplies an OauthGrantRepo straight from ApiModule.oauthGrantRepo, which takes no arguments, so
 * this factory holds only the module.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.oauth.OauthGrantRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_OauthGrantRepoFactory implements Factory<OauthGrantRepo> {
  private final ApiModule module;

  public ApiModule_OauthGrantRepoFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OauthGrantRepo get() {
    // Calls the module anew on every get(); whether that yields a fresh repo or a shared one is up
    // to the module method.
    return oauthGrantRepo(module);
  }

  public static ApiModule_OauthGrantRepoFactory create(ApiModule module) {
    return new ApiModule_OauthGrantRepoFactory(module);
  }

  public static OauthGrantRepo oauthGrantRepo(ApiModule module) {
    return Preconditions.checkNotNull(module.oauthGrantRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
