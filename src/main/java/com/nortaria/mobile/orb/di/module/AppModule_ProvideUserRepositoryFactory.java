/*
 * Supplies a UserRepository by resolving a Context from its provider and passing it to the
 * AppModule's provideUserRepository method.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.android.user.data.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideUserRepositoryFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserRepository get() {
    // Each call resolves the context and calls the module again; the factory holds no repository
    // of its own.
    return provideUserRepository(module, contextProvider.get());
  }

  public static AppModule_ProvideUserRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideUserRepositoryFactory(module, contextProvider);
  }

  public static UserRepository provideUserRepository(AppModule instance, Context context) {
    // A null repository from the module is turned into a NullPointerException here instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideUserRepository(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
