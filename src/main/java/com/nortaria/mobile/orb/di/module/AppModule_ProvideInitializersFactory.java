/*
 * Supplies the Set of AppInitializer objects returned by AppModule.provideInitializers(); the set
 * has no inputs beyond the module.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.android.navigation.initializers.AppInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class AppModule_ProvideInitializersFactory implements Factory<Set<AppInitializer>> {
  private final AppModule module;

  public AppModule_ProvideInitializersFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Set<AppInitializer> get() {
    // Returns the module's set as is, without copying or merging it.
    return provideInitializers(module);
  }

  public static AppModule_ProvideInitializersFactory create(AppModule module) {
    return new AppModule_ProvideInitializersFactory(module);
  }

  public static Set<AppInitializer> provideInitializers(AppModule instance) {
    // An empty set passes this check; only a null set is rejected, with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(instance.provideInitializers(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
