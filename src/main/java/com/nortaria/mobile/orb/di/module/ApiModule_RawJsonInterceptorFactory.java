/*
 * Supplies a RawJsonInterceptor from the no-argument ApiModule.rawJsonInterceptor, throwing
 * NullPointerException if it returns null. Each get() call invokes the module again rather than
 * reusing an earlier interceptor.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.interceptors.RawJsonInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiModule_RawJsonInterceptorFactory implements Factory<RawJsonInterceptor> {
  private final ApiModule module;

  public ApiModule_RawJsonInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public RawJsonInterceptor get() {
    return Preconditions.checkNotNull(
        module.rawJsonInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_RawJsonInterceptorFactory create(ApiModule module) {
    return new ApiModule_RawJsonInterceptorFactory(module);
  }

  /**
   * Same module call on a given instance, with the same null check.
   */
  public static RawJsonInterceptor rawJsonInterceptor(ApiModule instance) {
    return Preconditions.checkNotNull(
        instance.rawJsonInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
