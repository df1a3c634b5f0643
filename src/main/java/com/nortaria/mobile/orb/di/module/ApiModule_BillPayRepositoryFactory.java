/*
 * Supplies a BillPayRepository that the module builds from two API services, a CufxApiService and
 * an AfxService, plus an Android Context. get resolves the three providers in that order and
 * passes them to the static billPayRepository method, which calls ApiModule.billPayRepository and
 * rejects a null result.
 */
package com.nortaria.mobile.orb.di.module;

import android.content.Context;

import com.nortaria.api.afx.AfxService;
import com.nortaria.api.cufx.CufxApiService;
import com.nortaria.mobile.common.quickbillpay.model.BillPayRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_BillPayRepositoryFactory implements Factory<BillPayRepository> {
  private final ApiModule module;

  private final Provider<CufxApiService> cufxApiServiceProvider;

  private final Provider<AfxService> afxServiceProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_BillPayRepositoryFactory(ApiModule module,
      Provider<CufxApiService> cufxApiServiceProvider, Provider<AfxService> afxServiceProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.cufxApiServiceProvider = cufxApiServiceProvider;
    this.afxServiceProvider = afxServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillPayRepository get() {
    return billPayRepository(module, cufxApiServiceProvider.get(), afxServiceProvider.get(), contextProvider.get());
  }

  /**
   * Only stores the arguments; the providers are not called until get runs, so building the
   * factory never constructs the services.
   */
  public static ApiModule_BillPayRepositoryFactory create(ApiModule module,
      Provider<CufxApiService> cufxApiServiceProvider, Provider<AfxService> afxServiceProvider,
      Provider<Context> contextProvider) {
    return new ApiModule_BillPayRepositoryFactory(module, cufxApiServiceProvider, afxServiceProvider, contextProvider);
  }

  /**
   * The null test with its fixed message is the only check applied to the module's result; the
   * inputs go through unchecked.
   */
  public static BillPayRepository billPayRepository(ApiModule instance,
      CufxApiService cufxApiService, AfxService afxService, Context context) {
    return Preconditions.checkNotNull(instance.billPayRepository(cufxApiService, afxService, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
