/*
 * Supplies a PostAuthActionRepo straight from ApiModule.postAuthActionRepo, which takes no
 * arguments. The factory adds only a null check and keeps nothing, so every get() call invokes the
 * module method again.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.util.PostAuthActionRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_PostAuthActionRepoFactory implements Factory<PostAuthActionRepo> {
  private final ApiModule module;

  public ApiModule_PostAuthActionRepoFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public PostAuthActionRepo get() {
    return Preconditions.checkNotNull(
        module.postAuthActionRepo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_PostAuthActionRepoFactory create(ApiModule module) {
    return new ApiModule_PostAuthActionRepoFactory(module);
  }

  /**
   * Same call on a given module instance, for code that does not go through a factory object.
   */
  public static PostAuthActionRepo postAuthActionRepo(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.postAuthActionRepo(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
