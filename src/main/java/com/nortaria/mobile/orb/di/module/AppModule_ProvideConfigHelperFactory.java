/*
 * Supplies a ConfigHelper built from the Application object: get() resolves the Application from
 * its provider and passes it to the AppModule's provideConfigHelper method.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;

import com.nortaria.mobile.common.config.ConfigHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideConfigHelperFactory implements Factory<ConfigHelper> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideConfigHelperFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigHelper get() {
    // Nothing is cached here; each call resolves the Application and invokes the module method
    // again.
    return provideConfigHelper(module, applicationProvider.get());
  }

  public static AppModule_ProvideConfigHelperFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideConfigHelperFactory(module, applicationProvider);
  }

  public static ConfigHelper provideConfigHelper(AppModule instance, Application application) {
    // The non-null check throws a NullPointerException with this message if the module returns
    // null.
    return Preconditions.checkNotNull(instance.provideConfigHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
