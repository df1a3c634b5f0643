/*
 * Dagger's members injector for TransactionDetailFragmentViewModel. It holds one provider for each
 * of the three injected fields. In injectMembers it takes one instance from each provider and
 * assigns it straight to the view model's field, which means those fields cannot be private. Each
 * static inject method does a single assignment, so one field can also be set on its own.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details;

import com.nortaria.api.cufx.data.v3.Artifact.GetCheckImagesUseCase;
import com.nortaria.api.orbfx.TransactionMemoEnabledUseCase;
import com.nortaria.api.services.OrbfxApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailFragmentViewModel_MembersInjector implements MembersInjector<TransactionDetailFragmentViewModel> {
  private final Provider<OrbfxApiService> orbfxApiServiceProvider;

  private final Provider<GetCheckImagesUseCase> getCheckImagesUseCaseProvider;

  private final Provider<TransactionMemoEnabledUseCase> transactionMemoEnabledUseCaseProvider;

  public TransactionDetailFragmentViewModel_MembersInjector(
      Provider<OrbfxApiService> orbfxApiServiceProvider,
      Provider<GetCheckImagesUseCase> getCheckImagesUseCaseProvider,
      Provider<TransactionMemoEnabledUseCase> transactionMemoEnabledUseCaseProvider) {
    this.orbfxApiServiceProvider = orbfxApiServiceProvider;
    this.getCheckImagesUseCaseProvider = getCheckImagesUseCaseProvider;
    this.transactionMemoEnabledUseCaseProvider = transactionMemoEnabledUseCaseProvider;
  }

  /**
   * Static factory taking the same three providers in the same order as the constructor.
   */
  public static MembersInjector<TransactionDetailFragmentViewModel> create(
      Provider<OrbfxApiService> orbfxApiServiceProvider,
      Provider<GetCheckImagesUseCase> getCheckImagesUseCaseProvider,
      Provider<TransactionMemoEnabledUseCase> transactionMemoEnabledUseCaseProvider) {
    return new TransactionDetailFragmentViewModel_MembersInjector(
        orbfxApiServiceProvider, getCheckImagesUseCaseProvider, transactionMemoEnabledUseCaseProvider);
  }

  @Override
  public void injectMembers(TransactionDetailFragmentViewModel instance) {
    // get is called on each provider for every injection, so whether two view models share an
    // instance depends on how each provider is scoped.
    injectOrbfxApiService(instance, orbfxApiServiceProvider.get());
    injectGetCheckImagesUseCase(instance, getCheckImagesUseCaseProvider.get());
    injectTransactionMemoEnabledUseCase(instance, transactionMemoEnabledUseCaseProvider.get());
  }

  /**
   * Writes the field with no null check; a null argument leaves the field null.
   */
  public static void injectOrbfxApiService(
      TransactionDetailFragmentViewModel instance, OrbfxApiService orbfxApiService) {
    instance.orbfxApiService = orbfxApiService;
  }

  public static void injectGetCheckImagesUseCase(
      TransactionDetailFragmentViewModel instance, GetCheckImagesUseCase getCheckImagesUseCase) {
    instance.getCheckImagesUseCase = getCheckImagesUseCase;
  }

  public static void injectTransactionMemoEnabledUseCase(
      TransactionDetailFragmentViewModel instance,
      TransactionMemoEnabledUseCase transactionMemoEnabledUseCase) {
    instance.transactionMemoEnabledUseCase = transactionMemoEnabledUseCase;
  }
}
