/*
 * Supplies a UserAgentInterceptor built from a Context and a DeviceRepository. get() obtains both
 * from their providers, context first, and passes them with the held ApiModule to the module's
 * userAgentInterceptor method.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.android.app.DeviceRepository;
import com.nortaria.api.interceptors.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_UserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public ApiModule_UserAgentInterceptorFactory(ApiModule module,
      Provider<Context> contextProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public UserAgentInterceptor get() {
    // Each call returns whatever the module method builds from freshly resolved dependencies; no
    // instance is kept here.
    return userAgentInterceptor(module, contextProvider.get(), deviceRepositoryProvider.get());
  }

  public static ApiModule_UserAgentInterceptorFactory create(ApiModule module,
      Provider<Context> contextProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new ApiModule_UserAgentInterceptorFactory(module, contextProvider, deviceRepositoryProvider);
  }

  public static UserAgentInterceptor userAgentInterceptor(ApiModule instance, Context context,
      DeviceRepository deviceRepository) {
    // The non-null check turns a null from the module into an immediate NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.userAgentInterceptor(context, deviceRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
