/*
 * Supplies GetProviderSettingsBillPayUseCase by resolving a BillPayRepository from its provider
 * and passing it to ApiModule.getProviderSettingsBillPayUseCase, rejecting a null result.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.GetProviderSettingsBillPayUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetProviderSettingsBillPayUseCaseFactory implements Factory<GetProviderSettingsBillPayUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  public ApiModule_GetProviderSettingsBillPayUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public GetProviderSettingsBillPayUseCase get() {
    // Resolution waits until this point, so the repository binding is not touched until something
    // asks for the use case.
    return getProviderSettingsBillPayUseCase(module, billPayRepositoryProvider.get());
  }

  public static ApiModule_GetProviderSettingsBillPayUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_GetProviderSettingsBillPayUseCaseFactory(module, billPayRepositoryProvider);
  }

  /**
   * Static entry point that skips the provider: a caller that already holds a repository can get
   * the use case directly, with the same null check.
   */
  public static GetProviderSettingsBillPayUseCase getProviderSettingsBillPayUseCase(ApiModule module,
      BillPayRepository billPayRepository) {
    return Preconditions.checkNotNull(module.getProviderSettingsBillPayUseCase(billPayRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
