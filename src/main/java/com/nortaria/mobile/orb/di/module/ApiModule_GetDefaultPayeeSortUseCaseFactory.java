/*
 * Provides the GetPayeeSortUseCase binding by passing a BillPayRepository, resolved from its
 * provider at get() time, to ApiModule.getDefaultPayeeSortUseCase.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.GetPayeeSortUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The produced type is GetPayeeSortUseCase while the module method is getDefaultPayeeSortUseCase,
 * so when tracing this binding, search by the method name rather than the type name.
 */
public final class ApiModule_GetDefaultPayeeSortUseCaseFactory implements Factory<GetPayeeSortUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  public ApiModule_GetDefaultPayeeSortUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public GetPayeeSortUseCase get() {
    return getDefaultPayeeSortUseCase(module, billPayRepositoryProvider.get());
  }

  public static ApiModule_GetDefaultPayeeSortUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_GetDefaultPayeeSortUseCaseFactory(module, billPayRepositoryProvider);
  }

  public static GetPayeeSortUseCase getDefaultPayeeSortUseCase(ApiModule module,
      BillPayRepository billPayRepository) {
    // Fails with a NullPointerException carrying this message if the module hands back null.
    return Preconditions.checkNotNull(module.getDefaultPayeeSortUseCase(billPayRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
