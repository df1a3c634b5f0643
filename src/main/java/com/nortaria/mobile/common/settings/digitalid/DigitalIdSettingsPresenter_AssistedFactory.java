/*
 * Builds DigitalIdSettingsPresenter instances by combining three dependencies taken from providers
 * with a NotificationManager that the caller passes to create.
 */
package com.nortaria.mobile.common.settings.digitalid;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.android.notifications.NotificationManager;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.digitalid.DigitalIdRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DigitalIdSettingsPresenter_AssistedFactory implements DigitalIdSettingsPresenter.Factory {
  private final Provider<Configuration> configuration;

  private final Provider<DigitalIdRepository> digitalIdRepository;

  private final Provider<UserRepository> userRepository;

  @Inject
  public DigitalIdSettingsPresenter_AssistedFactory(Provider<Configuration> configuration,
      Provider<DigitalIdRepository> digitalIdRepository, Provider<UserRepository> userRepository) {
     this.configuration = configuration;
     this.digitalIdRepository = digitalIdRepository;
     this.userRepository = userRepository;
  }

  @Override
  public DigitalIdSettingsPresenter create(NotificationManager notificationManager) {
    // The providers are read on every create call, while notificationManager is passed through
    // unchanged.
    return new DigitalIdSettingsPresenter(configuration.get(), digitalIdRepository.get(), userRepository.get(), notificationManager);
  }
}
