/*
 * Produces a client secret string by passing the Application from its provider to
 * ApiModule.provideClientSecret. It throws NullPointerException when the module returns null.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideClientSecretFactory implements Factory<String> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideClientSecretFactory(
      ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The Application is re-fetched and the module re-invoked on every call. Only null is
    // rejected, so any non-null string, including an empty one, is returned unchanged.
    return Preconditions.checkNotNull(
        module.provideClientSecret(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideClientSecretFactory create(
      ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideClientSecretFactory(module, applicationProvider);
  }

  /**
   * Static path for a caller that already holds the Application; it uses the same null rule as
   * get().
   */
  public static String provideClientSecret(ApiModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideClientSecret(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
