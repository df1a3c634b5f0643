/*
 * Produces a client id string by handing the Application from its provider to
 * ApiModule.provideClientId. It throws NullPointerException if the module returns null.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideClientIdFactory implements Factory<String> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideClientIdFactory(
      ApiModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The Application is fetched on each call and the module is consulted each time; the check
    // rejects null only, so any non-null string, including an empty one, is returned as is.
    return Preconditions.checkNotNull(
        module.provideClientId(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideClientIdFactory create(
      ApiModule module,
      Provider<Application> applicationProvider) {
    return new ApiModule_ProvideClientIdFactory(module, applicationProvider);
  }

  /**
   * Static counterpart taking an already resolved Application, with the same null check.
   */
  public static String provideClientId(ApiModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.provideClientId(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
