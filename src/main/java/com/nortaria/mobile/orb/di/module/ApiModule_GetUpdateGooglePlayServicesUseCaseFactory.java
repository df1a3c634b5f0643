/*
 * Produces an UpdateGooglePlayServicesUseCase from an Android Context by calling
 * ApiModule.getUpdateGooglePlayServicesUseCase, resolving the Context only when get() runs.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.mobile.orb.util.UpdateGooglePlayServicesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetUpdateGooglePlayServicesUseCaseFactory implements Factory<UpdateGooglePlayServicesUseCase> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_GetUpdateGooglePlayServicesUseCaseFactory(ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateGooglePlayServicesUseCase get() {
    // The Context comes from its provider on each call; which Context it is depends on how that
    // provider is bound.
    return getUpdateGooglePlayServicesUseCase(module, contextProvider.get());
  }

  public static ApiModule_GetUpdateGooglePlayServicesUseCaseFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_GetUpdateGooglePlayServicesUseCaseFactory(module, contextProvider);
  }

  public static UpdateGooglePlayServicesUseCase getUpdateGooglePlayServicesUseCase(ApiModule module,
      Context context) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.getUpdateGooglePlayServicesUseCase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
