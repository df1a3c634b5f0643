/*
 * Lets the dependency graph obtain a DigitalIdOnboardingPresenter_AssistedFactory. The get method
 * passes the two stored providers themselves, not their values, to newInstance, so neither
 * repository is resolved when the factory is built.
 */
package com.nortaria.android.digitalid.onboarding;

import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.digitalid.DigitalIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DigitalIdOnboardingPresenter_AssistedFactory_Factory implements Factory<DigitalIdOnboardingPresenter_AssistedFactory> {
  private final Provider<DigitalIdRepository> digitalIdRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DigitalIdOnboardingPresenter_AssistedFactory_Factory(
      Provider<DigitalIdRepository> digitalIdRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.digitalIdRepositoryProvider = digitalIdRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DigitalIdOnboardingPresenter_AssistedFactory get() {
    // Builds a new assisted factory on every call, and no instance is cached here.
    return newInstance(digitalIdRepositoryProvider, userRepositoryProvider);
  }

  public static DigitalIdOnboardingPresenter_AssistedFactory_Factory create(
      Provider<DigitalIdRepository> digitalIdRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DigitalIdOnboardingPresenter_AssistedFactory_Factory(digitalIdRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Being static, it lets code that holds the providers directly build the assisted factory
   * without this wrapper. The get method also constructs through this single path.
   */
  public static DigitalIdOnboardingPresenter_AssistedFactory newInstance(
      Provider<DigitalIdRepository> digitalIdRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DigitalIdOnboardingPresenter_AssistedFactory(digitalIdRepositoryProvider, userRepositoryProvider);
  }
}
