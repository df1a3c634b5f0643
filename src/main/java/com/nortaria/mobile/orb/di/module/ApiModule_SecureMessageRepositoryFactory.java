/*
 * Supplies a SecureMessageRepository by fetching a CufxApiService and the Application from their
 * providers and passing both to ApiModule.secureMessageRepository. get() resolves both providers
 * on every call. The static secureMessageRepository helper takes values that are already resolved.
 * Both paths turn a null module result into a NullPointerException.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;

import com.nortaria.api.cufx.CufxApiService;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_SecureMessageRepositoryFactory
    implements Factory<SecureMessageRepository> {
  private final ApiModule module;

  private final Provider<CufxApiService> cufxApiServiceProvider;

  private final Provider<Application> applicationProvider;

  public ApiModule_SecureMessageRepositoryFactory(
      ApiModule module,
      Provider<CufxApiService> cufxApiServiceProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.cufxApiServiceProvider = cufxApiServiceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SecureMessageRepository get() {
    // The CufxApiService is fetched before the Application; if its provider throws, the
    // Application is never requested and the module is not called.
    return Preconditions.checkNotNull(
        module.secureMessageRepository(cufxApiServiceProvider.get(), applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_SecureMessageRepositoryFactory create(
      ApiModule module,
      Provider<CufxApiService> cufxApiServiceProvider,
      Provider<Application> applicationProvider) {
    return new ApiModule_SecureMessageRepositoryFactory(
        module, cufxApiServiceProvider, applicationProvider);
  }

  /**
   * Provider-free path, with the service first and the application second as in get(); it applies
   * the same null rule.
   */
  public static SecureMessageRepository secureMessageRepository(
      ApiModule instance, CufxApiService cufxApiService, Application application) {
    return Preconditions.checkNotNull(
        instance.secureMessageRepository(cufxApiService, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
