/*
 * Supplies a SetPayeeSortUseCase to the dependency graph: get() pulls a BillPayRepository from its
 * provider and passes it, with the held ApiModule, to the module's setDefaultPayeeSortUseCase
 * method, whose result must be non-null.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;
import com.nortaria.mobile.common.quickbillpay.usecase.SetPayeeSortUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_SetDefaultPayeeSortUseCaseFactory implements Factory<SetPayeeSortUseCase> {
  private final ApiModule module;

  private final Provider<BillPayRepository> billPayRepositoryProvider;

  public ApiModule_SetDefaultPayeeSortUseCaseFactory(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    this.module = module;
    this.billPayRepositoryProvider = billPayRepositoryProvider;
  }

  @Override
  public SetPayeeSortUseCase get() {
    // The repository is resolved anew on each call, and this class caches nothing, so repeated
    // get() calls invoke the module method again.
    return setDefaultPayeeSortUseCase(module, billPayRepositoryProvider.get());
  }

  public static ApiModule_SetDefaultPayeeSortUseCaseFactory create(ApiModule module,
      Provider<BillPayRepository> billPayRepositoryProvider) {
    return new ApiModule_SetDefaultPayeeSortUseCaseFactory(module, billPayRepositoryProvider);
  }

  public static SetPayeeSortUseCase setDefaultPayeeSortUseCase(ApiModule instance,
      BillPayRepository billPayRepository) {
    // A null from the module method raises a NullPointerException carrying this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.setDefaultPayeeSortUseCase(billPayRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
