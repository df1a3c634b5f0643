/*
 * Supplies GetBillPayMFAPartyListUseCase instances by resolving a BillPayRepository from its
 * provider and passing it to ApiModule.getBillPayMFAPartyListUseCase. get() and the static method
 * split the work: get() resolves the repository, and the static method calls the module and
 * rejects a null result.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayMFAPartyListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetBillPayMFAPartyListUseCaseFactory implements Factory<GetBillPayMFAPartyListUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  public ApiModule_GetBillPayMFAPartyListUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public GetBillPayMFAPartyListUseCase get() {
    // The repository is fetched from its provider at call time, not at construction, so the
    // factory can exist before anything asks for the repository.
    return getBillPayMFAPartyListUseCase(module, billPayRepositoryProvider.get());
  }

  public static ApiModule_GetBillPayMFAPartyListUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_GetBillPayMFAPartyListUseCaseFactory(module, billPayRepositoryProvider);
  }

  public static GetBillPayMFAPartyListUseCase getBillPayMFAPartyListUseCase(ApiModule module,
      BillPayRepository billPayRepository) {
    // checkNotNull turns a null use case from the module into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.getBillPayMFAPartyListUseCase(billPayRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
