/*
 * Exposes the Context returned by AppModule.applicationContext() as an injectable binding; it
 * takes no other dependencies, so get() simply delegates to the module.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return applicationContext(module);
  }

  public static AppModule_ApplicationContextFactory create(AppModule module) {
    return new AppModule_ApplicationContextFactory(module);
  }

  public static Context applicationContext(AppModule instance) {
    // A null context from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.applicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
