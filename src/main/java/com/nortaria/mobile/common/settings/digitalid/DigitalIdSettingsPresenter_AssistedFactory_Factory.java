/*
 * Supplies DigitalIdSettingsPresenter_AssistedFactory through Dagger's Factory interface. create
 * stores three providers, and get passes those providers on, rather than their values, so no
 * configuration, repository or user dependency is resolved here. That resolution is left to the
 * assisted factory's own create call.
 */
package com.nortaria.mobile.common.settings.digitalid;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.digitalid.DigitalIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DigitalIdSettingsPresenter_AssistedFactory_Factory implements Factory<DigitalIdSettingsPresenter_AssistedFactory> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<DigitalIdRepository> digitalIdRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DigitalIdSettingsPresenter_AssistedFactory_Factory(
      Provider<Configuration> configurationProvider,
      Provider<DigitalIdRepository> digitalIdRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.configurationProvider = configurationProvider;
    this.digitalIdRepositoryProvider = digitalIdRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DigitalIdSettingsPresenter_AssistedFactory get() {
    // Each get() builds a new assisted factory and caches nothing, so any single-instance behavior
    // must come from the caller.
    return newInstance(configurationProvider, digitalIdRepositoryProvider, userRepositoryProvider);
  }

  public static DigitalIdSettingsPresenter_AssistedFactory_Factory create(
      Provider<Configuration> configurationProvider,
      Provider<DigitalIdRepository> digitalIdRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DigitalIdSettingsPresenter_AssistedFactory_Factory(configurationProvider, digitalIdRepositoryProvider, userRepositoryProvider);
  }

  /**
   * newInstance is static, so the assisted factory can be built from raw providers without
   * creating this wrapper.
   */
  public static DigitalIdSettingsPresenter_AssistedFactory newInstance(
      Provider<Configuration> configurationProvider,
      Provider<DigitalIdRepository> digitalIdRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DigitalIdSettingsPresenter_AssistedFactory(configurationProvider, digitalIdRepositoryProvider, userRepositoryProvider);
  }
}
