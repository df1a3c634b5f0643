/*
 * Builds TransactionDetailFragmentViewModel instances for Dagger in two stages: the constructor
 * gets only the Application, and then three further dependencies are set on the new object through
 * TransactionDetailFragmentViewModel_MembersInjector. get() runs both stages, asking each of the
 * four providers once per call and returning a new view model each time. create() only wraps the
 * providers, while newInstance() performs the constructor stage alone.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details;

import android.app.Application;

import com.nortaria.api.cufx.data.v3.Artifact.GetCheckImagesUseCase;
import com.nortaria.api.orbfx.TransactionMemoEnabledUseCase;
import com.nortaria.api.services.OrbfxApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TransactionDetailFragmentViewModel_Factory implements Factory<TransactionDetailFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GetCheckImagesUseCase> getCheckImagesUseCaseProvider;

  private final Provider<TransactionMemoEnabledUseCase> transactionMemoEnabledUseCaseProvider;

  private final Provider<OrbfxApiService> orbfxApiServiceProvider;

  public TransactionDetailFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetCheckImagesUseCase> getCheckImagesUseCaseProvider,
      Provider<TransactionMemoEnabledUseCase> transactionMemoEnabledUseCaseProvider,
      Provider<OrbfxApiService> orbfxApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.getCheckImagesUseCaseProvider = getCheckImagesUseCaseProvider;
    this.transactionMemoEnabledUseCaseProvider = transactionMemoEnabledUseCaseProvider;
    this.orbfxApiServiceProvider = orbfxApiServiceProvider;
  }

  @Override
  public TransactionDetailFragmentViewModel get() {
    // The constructor takes only the Application, so the remaining dependencies can be assigned
    // only after the instance exists, which is why injection follows construction here.
    TransactionDetailFragmentViewModel instance = newInstance(applicationProvider.get());
    // Check images, the memo-enabled use case and the Orbfx service are set one after another.
    // Each provider is asked once for the single instance built by this call.
    TransactionDetailFragmentViewModel_MembersInjector.injectGetCheckImagesUseCase(instance, getCheckImagesUseCaseProvider.get());
    TransactionDetailFragmentViewModel_MembersInjector.injectTransactionMemoEnabledUseCase(instance, transactionMemoEnabledUseCaseProvider.get());
    TransactionDetailFragmentViewModel_MembersInjector.injectOrbfxApiService(instance, orbfxApiServiceProvider.get());
    return instance;
  }

  public static TransactionDetailFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetCheckImagesUseCase> getCheckImagesUseCaseProvider,
      Provider<TransactionMemoEnabledUseCase> transactionMemoEnabledUseCaseProvider,
      Provider<OrbfxApiService> orbfxApiServiceProvider) {
    return new TransactionDetailFragmentViewModel_Factory(applicationProvider, getCheckImagesUseCaseProvider, transactionMemoEnabledUseCaseProvider, orbfxApiServiceProvider);
  }

  /**
   * Runs only the constructor step, so an object built here has none of the three member
   * injections that get() performs.
   */
  public static TransactionDetailFragmentViewModel newInstance(Application application) {
    return new TransactionDetailFragmentViewModel(application);
  }
}
