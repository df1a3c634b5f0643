/*
 * Creates DigitalIdVerificationPresenter objects from configuration and repository bindings, plus
 * a placementId given on each call.
 */
package com.nortaria.android.digitalid.verification;

import com.nortaria.android.app.configuration.Configuration;
import com.nortaria.api.digitalid.DigitalIdRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DigitalIdVerificationPresenter_AssistedFactory implements DigitalIdVerificationPresenter.Factory {
    
    private final Provider<Configuration> configuration;
    
    private final Provider<DigitalIdRepository> digitalIdRepository;
    
    @Inject
    public DigitalIdVerificationPresenter_AssistedFactory(
        Provider<Configuration> configuration,
        Provider<DigitalIdRepository> digitalIdRepository
    ) {
        this.configuration = configuration;
        this.digitalIdRepository = digitalIdRepository;
    }
    
    @Override
    public DigitalIdVerificationPresenter create(String placementId) {
        // The configuration and repository are resolved from their providers each time create
        // runs. The placementId reaches the presenter constructor exactly as given, null included.
        return new DigitalIdVerificationPresenter(configuration.get(), digitalIdRepository.get(), placementId);
    }
}
