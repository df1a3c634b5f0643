/*
 * Lets the dependency graph obtain a DigitalIdVerificationPresenter_AssistedFactory. The get
 * method forwards the stored providers unresolved to newInstance, so the configuration and
 * repository are only read later, when the assisted factory's create runs.
 */
package com.nortaria.android.digitalid.verification;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.api.digitalid.DigitalIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DigitalIdVerificationPresenter_AssistedFactory_Factory implements Factory<DigitalIdVerificationPresenter_AssistedFactory> {
  private final Provider<Configuration> configurationProvider;

  private final Provider<DigitalIdRepository> digitalIdRepositoryProvider;

  public DigitalIdVerificationPresenter_AssistedFactory_Factory(
      Provider<Configuration> configurationProvider,
      Provider<DigitalIdRepository> digitalIdRepositoryProvider) {
    this.configurationProvider = configurationProvider;
    this.digitalIdRepositoryProvider = digitalIdRepositoryProvider;
  }

  @Override
  public DigitalIdVerificationPresenter_AssistedFactory get() {
    // Returns a newly constructed assisted factory each time, since nothing is stored for reuse.
    return newInstance(configurationProvider, digitalIdRepositoryProvider);
  }

  public static DigitalIdVerificationPresenter_AssistedFactory_Factory create(
      Provider<Configuration> configurationProvider,
      Provider<DigitalIdRepository> digitalIdRepositoryProvider) {
    return new DigitalIdVerificationPresenter_AssistedFactory_Factory(configurationProvider, digitalIdRepositoryProvider);
  }

  /**
   * Being static, it lets callers that already hold both providers build the assisted factory
   * without this class. The get method goes through the same path, so construction happens in only
   * one place.
   */
  public static DigitalIdVerificationPresenter_AssistedFactory newInstance(
      Provider<Configuration> configurationProvider,
      Provider<DigitalIdRepository> digitalIdRepositoryProvider) {
    return new DigitalIdVerificationPresenter_AssistedFactory(configurationProvider, digitalIdRepositoryProvider);
  }
}
