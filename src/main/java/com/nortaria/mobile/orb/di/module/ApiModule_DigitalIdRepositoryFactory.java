/*
 * Supplies a DigitalIdRepository by pulling a DigitalIdService and a Context from their providers
 * and handing both to ApiModule.digitalIdRepository. The constructor and create() only store the
 * module and the providers. get() resolves them on each call, and the static digitalIdRepository()
 * makes the module call and rejects a null result, so it also works without a factory instance.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.api.digitalid.DigitalIdRepository;
import com.nortaria.api.digitalid.DigitalIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_DigitalIdRepositoryFactory implements Factory<DigitalIdRepository> {
  private final ApiModule module;

  private final Provider<DigitalIdService> digitalIdServiceProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_DigitalIdRepositoryFactory(ApiModule module,
      Provider<DigitalIdService> digitalIdServiceProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.digitalIdServiceProvider = digitalIdServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DigitalIdRepository get() {
    // Providers are resolved only here, service first and then context, because Java evaluates
    // arguments left to right; nothing upstream is built until a repository is requested.
    return digitalIdRepository(module, digitalIdServiceProvider.get(), contextProvider.get());
  }

  public static ApiModule_DigitalIdRepositoryFactory create(ApiModule module,
      Provider<DigitalIdService> digitalIdServiceProvider, Provider<Context> contextProvider) {
    return new ApiModule_DigitalIdRepositoryFactory(module, digitalIdServiceProvider, contextProvider);
  }

  public static DigitalIdRepository digitalIdRepository(ApiModule module, DigitalIdService digitalIdService, Context context) {
    return Preconditions.checkNotNull(module.digitalIdRepository(digitalIdService, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
