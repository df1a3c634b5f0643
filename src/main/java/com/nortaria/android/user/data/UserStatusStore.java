/*
 * Maps a UserStatus to and from SharedPreferences, one key per field, using per-store defaults for
 * any key that is absent. Enums are stored by name() and read back with valueOf. load and save
 * together form the full round trip that UserRepository relies on for every update.
 */
package com.nortaria.android.user.data;

import android.content.SharedPreferences;

import com.nortaria.android.user.data.model.BiometricPermission;
import com.nortaria.android.user.data.model.PinEnrollment;
import com.nortaria.android.user.data.model.UserStatus;

public final class UserStatusStore {

    /**
     * These key strings are what is persisted; renaming one leaves the old value unread, and load
     * then returns that field's default.
     */
    private static final String KEY_LAST_USERNAME = "last_username";
    private static final String KEY_PIN_ENROLLMENT = "pin_enrollment";
    private static final String KEY_BIOMETRIC_PERMISSION = "biometric_permission";
    private static final String KEY_HAS_SET_BIO_PERMISSION_FROM_SETTINGS = "has_set_bio_permission_from_settings";
    private static final String KEY_HAS_SET_PIN_PERMISSION_FROM_SETTINGS = "has_set_pin_permission_from_settings";
    private static final String KEY_BIOMETRIC_DENIED_COUNT = "biometric_denied_count";
    private static final String KEY_PIN_DENIED_COUNT = "pin_denied_count";
    private static final String KEY_PIN_FAILURE_COUNT = "pin_failure_count";
    private static final String KEY_SHOW_DIGITAL_ID_ONBOARDING = "show_digital_id_onboarding";
    private final SharedPreferences preferences;
    /**
     * Defaults are used only when a key is missing, not when a stored value is unusable.
     */
    private final String defaultLastUsername;
    private final PinEnrollment defaultPinEnrollment;
    private final BiometricPermission defaultBiometricPermission;
    private final boolean defaultHasSetBioPermissionFromSettings;
    private final boolean defaultHasSetPinPermissionFromSettings;
    private final int defaultBiometricDeniedCount;
    private final int defaultPinDeniedCount;
    private final int defaultPinFailureCount;
    private final boolean defaultShowDigitalIdOnBoarding;

    /**
     * Package-private; two booleans then three ints follow one another, so callers must keep the
     * argument order exactly as listed.
     */
    UserStatusStore(
            SharedPreferences preferences,
            String defaultLastUsername,
            PinEnrollment defaultPinEnrollment,
            BiometricPermission defaultBiometricPermission,
            boolean defaultHasSetBioPermissionFromSettings,
            boolean defaultHasSetPinPermissionFromSettings,
            int defaultBiometricDeniedCount,
            int defaultPinDeniedCount,
            int defaultPinFailureCount,
            boolean defaultShowDigitalIdOnBoarding
    ) {
        this.preferences = preferences;
        this.defaultLastUsername = defaultLastUsername;
        this.defaultPinEnrollment = defaultPinEnrollment;
        this.defaultBiometricPermission = defaultBiometricPermission;
        this.defaultHasSetBioPermissionFromSettings = defaultHasSetBioPermissionFromSettings;
        this.defaultHasSetPinPermissionFromSettings = defaultHasSetPinPermissionFromSettings;
        this.defaultBiometricDeniedCount = defaultBiometricDeniedCount;
        this.defaultPinDeniedCount = defaultPinDeniedCount;
        this.defaultPinFailureCount = defaultPinFailureCount;
        this.defaultShowDigitalIdOnBoarding = defaultShowDigitalIdOnBoarding;
    }

    public UserStatus load() {
        return UserStatus.builder()
                .lastUsername(preferences.getString(KEY_LAST_USERNAME, defaultLastUsername))
                .pinEnrollment(PinEnrollment.valueOf(preferences.getString(KEY_PIN_ENROLLMENT, defaultPinEnrollment.name())))
                .biometricPermission(BiometricPermission.valueOf(preferences.getString(KEY_BIOMETRIC_PERMISSION, defaultBiometricPermission.name())))
                .hasSetBioPermissionFromSettings(preferences.getBoolean(KEY_HAS_SET_BIO_PERMISSION_FROM_SETTINGS, defaultHasSetBioPermissionFromSettings))
                .hasSetPinPermissionFromSettings(preferences.getBoolean(KEY_HAS_SET_PIN_PERMISSION_FROM_SETTINGS, defaultHasSetPinPermissionFromSettings))
                .biometricDeniedCount(preferences.getInt(KEY_BIOMETRIC_DENIED_COUNT, defaultBiometricDeniedCount))
                .pinDeniedCount(preferences.getInt(KEY_PIN_DENIED_COUNT, defaultPinDeniedCount))
                .pinFailureCount(preferences.getInt(KEY_PIN_FAILURE_COUNT, defaultPinFailureCount))
                .showDigitalIdOnboarding(preferences.getBoolean(KEY_SHOW_DIGITAL_ID_ONBOARDING, defaultShowDigitalIdOnBoarding))
                .build();
    }

    public void save(UserStatus userStatus) {
        // Every field goes through one editor; apply updates the in-memory map at once and writes
        // the file in the background, so a load right after sees the new values.
        preferences.edit()
                .putString(KEY_LAST_USERNAME, userStatus.lastUsername())
                .putString(KEY_PIN_ENROLLMENT, userStatus.pinEnrollment().name())
                .putString(KEY_BIOMETRIC_PERMISSION, userStatus.biometricPermission().name())
                .putBoolean(KEY_HAS_SET_BIO_PERMISSION_FROM_SETTINGS, userStatus.hasSetBioPermissionFromSettings())
                .putBoolean(KEY_HAS_SET_PIN_PERMISSION_FROM_SETTINGS, userStatus.hasSetPinPermissionFromSettings())
                .putInt(KEY_BIOMETRIC_DENIED_COUNT, userStatus.biometricDeniedCount())
                .putInt(KEY_BIOMETRIC_DENIED_COUNT, userStatus.biometricDeniedCount())
                .putInt(KEY_PIN_DENIED_COUNT, userStatus.pinDeniedCount())
                .putInt(KEY_PIN_FAILURE_COUNT, userStatus.pinFailureCount())
                .putBoolean(KEY_SHOW_DIGITAL_ID_ONBOARDING, userStatus.showDigitalIdOnboarding())
                .apply();
    }
}
