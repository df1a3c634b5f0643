/*
 * Supplies a SubmitPaymentUseCase by passing the BillPayRepository from its provider to the
 * ApiModule's submitPaymentUseCase method each time get() is called.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.SubmitPaymentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_SubmitPaymentUseCaseFactory implements Factory<SubmitPaymentUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  public ApiModule_SubmitPaymentUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public SubmitPaymentUseCase get() {
    return submitPaymentUseCase(module, billPayRepositoryProvider.get());
  }

  /**
   * Stores the module and provider unchanged and resolves nothing until get(), so the repository
   * is not created when the factory is.
   */
  public static ApiModule_SubmitPaymentUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_SubmitPaymentUseCaseFactory(module, billPayRepositoryProvider);
  }

  public static SubmitPaymentUseCase submitPaymentUseCase(ApiModule instance,
      BillPayRepository billPayRepository) {
    // Fails fast with a NullPointerException if the module returns null, since the binding is not
    // marked nullable.
    return Preconditions.checkNotNull(instance.submitPaymentUseCase(billPayRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
