/*
 * Fills the fields of an existing BiometricPromptActivity. The five values it shares with the base
 * activity come from their providers on each injectMembers call and pass through the static
 * setters of BaseOrbActivity_MembersInjector. The presenter is delivered as a Provider, so the
 * activity chooses when to create one. Building the injector through the constructor or create
 * only records the providers, and resolution waits until injectMembers.
 */
package com.nortaria.android.biometrics;

import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.mobile.common.activity.BaseOrbActivity_MembersInjector;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.util.PostAuthActionRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BiometricPromptActivity_MembersInjector implements MembersInjector<BiometricPromptActivity> {
  private final Provider<ConfigHelper> mConfigProvider;

  private final Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<PostAuthActionRepo> postAuthActionRepoProvider;

  private final Provider<SecureMessageRepository> secureMessageRepoProvider;

  /**
   * Kept as a Provider and given to the activity without being resolved.
   */
  private final Provider<BiometricPromptPresenter> biometricPromptPresenterProvider;

  public BiometricPromptActivity_MembersInjector(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<BiometricPromptPresenter> biometricPromptPresenterProvider) {
    this.mConfigProvider = mConfigProvider;
    this.clearNavigationUseCaseProvider = clearNavigationUseCaseProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.postAuthActionRepoProvider = postAuthActionRepoProvider;
    this.secureMessageRepoProvider = secureMessageRepoProvider;
    this.biometricPromptPresenterProvider = biometricPromptPresenterProvider;
  }

  /**
   * Returns what the constructor would build, typed as MembersInjector.
   */
  public static MembersInjector<BiometricPromptActivity> create(
      Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<BiometricPromptPresenter> biometricPromptPresenterProvider) {
    return new BiometricPromptActivity_MembersInjector(mConfigProvider, clearNavigationUseCaseProvider, appSettingsRepositoryProvider, postAuthActionRepoProvider, secureMessageRepoProvider, biometricPromptPresenterProvider);
  }

  @Override
  public void injectMembers(BiometricPromptActivity instance) {
    // Calls each provider's get exactly once per injection, in this order. An exception from any
    // provider aborts the remaining assignments, including the presenter provider.
    BaseOrbActivity_MembersInjector.injectMConfig(instance, mConfigProvider.get());
    BaseOrbActivity_MembersInjector.injectClearNavigationUseCase(instance, clearNavigationUseCaseProvider.get());
    BaseOrbActivity_MembersInjector.injectAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
    BaseOrbActivity_MembersInjector.injectPostAuthActionRepo(instance, postAuthActionRepoProvider.get());
    BaseOrbActivity_MembersInjector.injectSecureMessageRepo(instance, secureMessageRepoProvider.get());
    // Passes the provider object, not a resolved presenter, so injection itself creates no
    // BiometricPromptPresenter.
    injectBiometricPromptPresenterProvider(instance, biometricPromptPresenterProvider);
  }

  /**
   * This method is static and public, so callers can set the presenter field without an injector.
   * The plain assignment requires that field in BiometricPromptActivity to be visible from this
   * package.
   */
  public static void injectBiometricPromptPresenterProvider(
      BiometricPromptActivity instance,
      Provider<BiometricPromptPresenter> biometricPromptPresenterProvider) {
    instance.biometricPromptPresenterProvider = biometricPromptPresenterProvider;
  }
}
