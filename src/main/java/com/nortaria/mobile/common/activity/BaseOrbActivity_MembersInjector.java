/*
 * Dagger members injector that sets BaseOrbActivity's five injected public fields from their
 * providers. create only wraps the five providers in a new injector. injectMembers draws one
 * instance from each provider in a fixed order and assigns it through the matching static inject
 * method. Each static method writes one field and nothing else, so a single field can be set
 * without a full injection.
 */
package com.nortaria.mobile.common.activity;

import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.util.PostAuthActionRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects BaseOrbActivity's fields; the subclasses' injectors call its static inject methods.
 */
public final class BaseOrbActivity_MembersInjector implements MembersInjector<BaseOrbActivity> {
  /**
   * Providers are kept rather than instances, so get() runs at each injectMembers; a scoped
   * binding gives the same object each time, while an unscoped one gives a new object.
   */
  private final Provider<ConfigHelper> mConfigProvider;

  private final Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<PostAuthActionRepo> postAuthActionRepoProvider;

  private final Provider<SecureMessageRepository> secureMessageRepoProvider;

  public BaseOrbActivity_MembersInjector(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider) {
    this.mConfigProvider = mConfigProvider;
    this.clearNavigationUseCaseProvider = clearNavigationUseCaseProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.postAuthActionRepoProvider = postAuthActionRepoProvider;
    this.secureMessageRepoProvider = secureMessageRepoProvider;
  }

  /**
   * Static factory taking the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<BaseOrbActivity> create(Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider) {
    return new BaseOrbActivity_MembersInjector(mConfigProvider, clearNavigationUseCaseProvider,
        appSettingsRepositoryProvider, postAuthActionRepoProvider, secureMessageRepoProvider);
  }

  @Override
  public void injectMembers(BaseOrbActivity instance) {
    // The fields are set one by one; if a provider's get() throws, the fields before it stay set
    // and those after it keep their old values.
    injectMConfig(instance, mConfigProvider.get());
    injectClearNavigationUseCase(instance, clearNavigationUseCaseProvider.get());
    injectAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
    injectPostAuthActionRepo(instance, postAuthActionRepoProvider.get());
    injectSecureMessageRepo(instance, secureMessageRepoProvider.get());
  }

  /**
   * Writes straight to the public field; null is not checked and leaves the field null.
   */
  public static void injectMConfig(BaseOrbActivity instance, ConfigHelper mConfig) {
    instance.mConfig = mConfig;
  }

  public static void injectClearNavigationUseCase(BaseOrbActivity instance,
      ClearNavigationUseCase clearNavigationUseCase) {
    instance.clearNavigationUseCase = clearNavigationUseCase;
  }

  public static void injectAppSettingsRepository(BaseOrbActivity instance,
      AppSettingsRepository appSettingsRepository) {
    instance.appSettingsRepository = appSettingsRepository;
  }

  public static void injectPostAuthActionRepo(BaseOrbActivity instance,
      PostAuthActionRepo postAuthActionRepo) {
    instance.postAuthActionRepo = postAuthActionRepo;
  }

  public static void injectSecureMessageRepo(BaseOrbActivity instance,
      SecureMessageRepository secureMessageRepo) {
    instance.secureMessageRepo = secureMessageRepo;
  }
}
