/*
 * Combines three service objects into a ServicesProvider. get() pulls a CufxService, an
 * OrbfxService and an AfxService from their providers in that order and hands them to
 * ApiModule.provideServicesProvider. The static provideServicesProvider helper does the same with
 * values the caller already holds. The factory caches nothing, so each get() builds all three
 * services' lookups anew through their providers before the module runs. A null ServicesProvider
 * is turned into a NullPointerException.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.api.afx.AfxService;
import com.nortaria.api.cufx.CufxService;
import com.nortaria.api.services.OrbfxService;
import com.nortaria.mobile.common.service.ServicesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideServicesProviderFactory
    implements Factory<ServicesProvider> {
  private final ApiModule module;

  private final Provider<CufxService> cufxServiceProvider;

  /**
   * Provider of the OrbfxService that the OrbfxService factory builds, if it is wired in here.
   */
  private final Provider<OrbfxService> orbfxServiceProvider;

  private final Provider<AfxService> afxServiceProvider;

  public ApiModule_ProvideServicesProviderFactory(
      ApiModule module,
      Provider<CufxService> cufxServiceProvider,
      Provider<OrbfxService> orbfxServiceProvider,
      Provider<AfxService> afxServiceProvider) {
    this.module = module;
    this.cufxServiceProvider = cufxServiceProvider;
    this.orbfxServiceProvider = orbfxServiceProvider;
    this.afxServiceProvider = afxServiceProvider;
  }

  @Override
  public ServicesProvider get() {
    // All three providers are resolved before the module is called. If resolving the OrbfxService
    // throws, the module never runs, though the CufxService has already been fetched.
    return Preconditions.checkNotNull(
        module.provideServicesProvider(
            cufxServiceProvider.get(), orbfxServiceProvider.get(), afxServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApiModule_ProvideServicesProviderFactory create(
      ApiModule module,
      Provider<CufxService> cufxServiceProvider,
      Provider<OrbfxService> orbfxServiceProvider,
      Provider<AfxService> afxServiceProvider) {
    return new ApiModule_ProvideServicesProviderFactory(
        module, cufxServiceProvider, orbfxServiceProvider, afxServiceProvider);
  }

  /**
   * Variant for callers that already have the three services; the argument order and the null
   * check match get().
   */
  public static ServicesProvider provideServicesProvider(
      ApiModule instance,
      CufxService cufxService,
      OrbfxService orbfxService,
      AfxService afxService) {
    return Preconditions.checkNotNull(
        instance.provideServicesProvider(cufxService, orbfxService, afxService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
