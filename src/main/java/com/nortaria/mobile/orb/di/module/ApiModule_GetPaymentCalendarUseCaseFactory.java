/*
 * Creates a GetPaymentCalendarUseCase by handing a BillPayRepository to
 * ApiModule.getPaymentCalendarUseCase; the repository is resolved from its provider only inside
 * get().
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.GetPaymentCalendarUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_GetPaymentCalendarUseCaseFactory implements Factory<GetPaymentCalendarUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  /**
   * Only stores the references and checks neither argument, so a null provider surfaces later as a
   * NullPointerException when get() dereferences it.
   */
  public ApiModule_GetPaymentCalendarUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public GetPaymentCalendarUseCase get() {
    // Every call re-resolves the repository and re-invokes the module method; this class keeps no
    // instance between calls.
    return getPaymentCalendarUseCase(module, billPayRepositoryProvider.get());
  }

  public static ApiModule_GetPaymentCalendarUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_GetPaymentCalendarUseCaseFactory(module, billPayRepositoryProvider);
  }

  public static GetPaymentCalendarUseCase getPaymentCalendarUseCase(ApiModule module,
      BillPayRepository billPayRepository) {
    // checkNotNull converts a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getPaymentCalendarUseCase(billPayRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
