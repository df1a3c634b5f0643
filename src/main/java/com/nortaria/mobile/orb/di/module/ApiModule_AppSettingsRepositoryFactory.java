/*
 * Supplies an AppSettingsRepository built by ApiModule.appSettingsRepository from an AfxService,
 * an Android Context and a Configuration. Each get call resolves all three providers and asks the
 * module again, since nothing is cached here.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.api.afx.AfxService;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_AppSettingsRepositoryFactory implements Factory<AppSettingsRepository> {
  private final ApiModule module;

  private final Provider<AfxService> afxServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Configuration> configurationProvider;

  public ApiModule_AppSettingsRepositoryFactory(ApiModule module,
      Provider<AfxService> afxServiceProvider, Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider) {
    this.module = module;
    this.afxServiceProvider = afxServiceProvider;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AppSettingsRepository get() {
    // Each get makes a fresh call to each provider, so a provider that builds new objects yields a
    // new repository graph every time.
    return appSettingsRepository(module, afxServiceProvider.get(), contextProvider.get(), configurationProvider.get());
  }

  public static ApiModule_AppSettingsRepositoryFactory create(ApiModule module,
      Provider<AfxService> afxServiceProvider, Provider<Context> contextProvider,
      Provider<Configuration> configurationProvider) {
    return new ApiModule_AppSettingsRepositoryFactory(module, afxServiceProvider, contextProvider, configurationProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module method returns null; any
   * exception the module itself throws passes through unchanged.
   */
  public static AppSettingsRepository appSettingsRepository(ApiModule instance,
      AfxService afxService, Context context, Configuration configuration) {
    return Preconditions.checkNotNull(instance.appSettingsRepository(afxService, context, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
