/*
 * Creates DigitalIdOnboardingPresenter objects by combining two repositories from the graph with a
 * NotificationManager that the caller supplies at creation time.
 */
package com.nortaria.android.digitalid.onboarding;

import com.nortaria.android.notifications.NotificationManager;
import com.nortaria.android.user.data.UserRepository;
import com.nortaria.api.digitalid.DigitalIdRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DigitalIdOnboardingPresenter_AssistedFactory implements DigitalIdOnboardingPresenter.Factory {
    
    private final Provider<DigitalIdRepository> digitalIdRepository;
    
    private final Provider<UserRepository> userRepository;
    
    @Inject
    public DigitalIdOnboardingPresenter_AssistedFactory(
        Provider<DigitalIdRepository> digitalIdRepository,
        Provider<UserRepository> userRepository
    ) {
        this.digitalIdRepository = digitalIdRepository;
        this.userRepository = userRepository;
    }
    
    @Override
    public DigitalIdOnboardingPresenter create(NotificationManager notifications) {
        // Both repositories are fetched from their providers on every create call, so the scoping
        // of those bindings decides whether presenters share them. The notifications argument is
        // passed through unchecked.
        return new DigitalIdOnboardingPresenter(digitalIdRepository.get(), userRepository.get(), notifications);
    }
}
