/*
 * Exposes the Configuration returned by AppModule.configuration() as an injectable binding with no
 * inputs besides the module itself.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.android.app.configuration.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ConfigurationFactory implements Factory<Configuration> {
  private final AppModule module;

  public AppModule_ConfigurationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Configuration get() {
    return configuration(module);
  }

  public static AppModule_ConfigurationFactory create(AppModule module) {
    return new AppModule_ConfigurationFactory(module);
  }

  public static Configuration configuration(AppModule instance) {
    // Every get() calls the module method again and rejects a null result with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.configuration(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
