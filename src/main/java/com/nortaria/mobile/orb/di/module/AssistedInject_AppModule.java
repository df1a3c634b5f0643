/*
 * Declares a Dagger module that binds each of three presenter Factory interfaces to its
 * _AssistedFactory implementation, so a request for the interface is served by that
 * implementation. Every method is an abstract @Binds declaration with no body: Dagger reads the
 * parameter type as the implementation and the return type as the bound interface.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingPresenter;
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingPresenter_AssistedFactory;
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter;
import com.nortaria.android.digitalid.verification.DigitalIdVerificationPresenter_AssistedFactory;
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsPresenter;
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsPresenter_AssistedFactory;

import dagger.Binds;

@dagger.Module
public abstract class AssistedInject_AppModule {
  /**
   * The private constructor blocks instantiation, so the module is only read for its binding
   * declarations.
   */
  private AssistedInject_AppModule() {
  }

  @Binds
  abstract DigitalIdOnboardingPresenter.Factory bind_com_nortaria_android_digitalid_onboarding_DigitalIdOnboardingPresenter(DigitalIdOnboardingPresenter_AssistedFactory digitalIdOnboardingPresenterFactory);

  @Binds
  abstract DigitalIdVerificationPresenter.Factory bind_com_nortaria_android_digitalid_verification_DigitalIdVerificationPresenter(DigitalIdVerificationPresenter_AssistedFactory digitalIdVerificationPresenterFactory);

  @Binds
  abstract DigitalIdSettingsPresenter.Factory bind_com_nortaria_mobile_common_settings_digitalid_DigitalIdSettingsPresenter(DigitalIdSettingsPresenter_AssistedFactory digitalIdSettingsPresenterFactory);
}
