/*
 * Implements Dagger's MembersInjector for VertifiCameraActivity by keeping one Provider per
 * dependency and, in injectMembers, taking a value from each and writing it into the activity.
 * Five values go through the static setters of BaseOrbActivity_MembersInjector, which fill fields
 * the activity inherits, and the sixth fills the activity's own configuration field. The
 * constructor and create are two equivalent ways to build it, and both take the providers in the
 * same order.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi.activities;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.android.usecase.navigation.ClearNavigationUseCase;
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository;
import com.nortaria.api.cufx.data.v3.Messaging.SecureMessageRepository;
import com.nortaria.mobile.common.activity.BaseOrbActivity_MembersInjector;
import com.nortaria.mobile.common.config.ConfigHelper;
import com.nortaria.mobile.common.util.PostAuthActionRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VertifiCameraActivity_MembersInjector implements MembersInjector<VertifiCameraActivity> {
  /**
   * Providers are only stored here; get is called on each at every injectMembers call, so each
   * provider's scoping decides whether an activity receives a shared instance or a new one.
   */
  private final Provider<ConfigHelper> mConfigProvider;

  private final Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<PostAuthActionRepo> postAuthActionRepoProvider;

  private final Provider<SecureMessageRepository> secureMessageRepoProvider;

  private final Provider<Configuration> configurationProvider;

  public VertifiCameraActivity_MembersInjector(
      Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<Configuration> configurationProvider) {
    this.mConfigProvider = mConfigProvider;
    this.clearNavigationUseCaseProvider = clearNavigationUseCaseProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.postAuthActionRepoProvider = postAuthActionRepoProvider;
    this.secureMessageRepoProvider = secureMessageRepoProvider;
    this.configurationProvider = configurationProvider;
  }

  /**
   * Static factory that matches the constructor argument for argument.
   */
  public static MembersInjector<VertifiCameraActivity> create(
      Provider<ConfigHelper> mConfigProvider,
      Provider<ClearNavigationUseCase> clearNavigationUseCaseProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<PostAuthActionRepo> postAuthActionRepoProvider,
      Provider<SecureMessageRepository> secureMessageRepoProvider,
      Provider<Configuration> configurationProvider) {
    return new VertifiCameraActivity_MembersInjector(
        mConfigProvider,
        clearNavigationUseCaseProvider,
        appSettingsRepositoryProvider,
        postAuthActionRepoProvider,
        secureMessageRepoProvider,
        configurationProvider);
  }

  @Override
  public void injectMembers(VertifiCameraActivity instance) {
    // Inherited fields are filled first and the subclass's configuration last; each provider is
    // asked once per call.
    BaseOrbActivity_MembersInjector.injectMConfig(instance, mConfigProvider.get());
    BaseOrbActivity_MembersInjector.injectClearNavigationUseCase(
        instance, clearNavigationUseCaseProvider.get());
    BaseOrbActivity_MembersInjector.injectAppSettingsRepository(
        instance, appSettingsRepositoryProvider.get());
    BaseOrbActivity_MembersInjector.injectPostAuthActionRepo(
        instance, postAuthActionRepoProvider.get());
    BaseOrbActivity_MembersInjector.injectSecureMessageRepo(
        instance, secureMessageRepoProvider.get());
    injectConfiguration(instance, configurationProvider.get());
  }

  /**
   * Public and static, so the configuration field can be set on its own without a provider; the
   * value is assigned exactly as given.
   */
  public static void injectConfiguration(
      VertifiCameraActivity instance, Configuration configuration) {
    instance.configuration = configuration;
  }
}
