/*
 * Returns a GetBillPayeesUseCase that ApiModule.getBillPayeesUseCase builds from a
 * BillPayRepository, which is resolved from its provider on every get() call.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayeesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetBillPayeesUseCaseFactory implements Factory<GetBillPayeesUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  public ApiModule_GetBillPayeesUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public GetBillPayeesUseCase get() {
    return getBillPayeesUseCase(module, billPayRepositoryProvider.get());
  }

  /**
   * create() just forwards to the constructor and resolves nothing; dependencies stay unresolved
   * until get().
   */
  public static ApiModule_GetBillPayeesUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_GetBillPayeesUseCaseFactory(module, billPayRepositoryProvider);
  }

  public static GetBillPayeesUseCase getBillPayeesUseCase(ApiModule module,
      BillPayRepository billPayRepository) {
    // A null use case from the module raises a NullPointerException with this message rather than
    // reaching callers.
    return Preconditions.checkNotNull(module.getBillPayeesUseCase(billPayRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
