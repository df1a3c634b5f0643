/*
 * Keeps the user's sign-in and opt-in status (last username, PIN enrollment, biometric permission,
 * denial and failure counters, digital ID onboarding flag) in one process-wide instance backed by
 * a UserStatusStore. The constructor prefers encrypted SharedPreferences and falls back to the
 * plain legacy file if creating them fails. When encryption works, any data left in the legacy
 * file is copied over once and that file is cleared. Each setter loads the full UserStatus,
 * rebuilds it with one field changed and saves all fields back. The shouldShow methods turn the
 * stored counters and flags into opt-in decisions.
 */
package com.nortaria.android.user.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.nortaria.android.user.data.model.BiometricPermission;
import com.nortaria.android.user.data.model.PinEnrollment;
import com.nortaria.android.user.data.model.UserStatus;

import java.util.Map;

import timber.log.Timber;

public final class UserRepository {

    private static final String USER_STATUS_PREFS_FILE_NAME = "user_status_encrypted";
    private static final String LEGACY_USER_STATUS_PREFS_FILE_NAME = "user_status";

    /**
     * Biometric opt-in stays available until three denials are recorded, while a single PIN denial
     * is enough to stop the PIN prompt.
     */
    private static final int BIO_OPT_IN_RETRY_COUNT = 3;
    private static final int PIN_OPT_IN_RETRY_COUNT = 1;

    private final UserStatusStore userStatusStore;

    private UserRepository(Context context) {
        // Staying null is the signal, checked below, that the encrypted file could not be opened.
        SharedPreferences preferences = null;
        try {
            // Gets or creates an AES-256-GCM key in the Android keystore and returns its alias,
            // which encrypts the preference file's keys and values.
            String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            preferences = EncryptedSharedPreferences.create(
                    USER_STATUS_PREFS_FILE_NAME,
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Exception exception) {
            // Any exception, not only keystore errors, leads to the plain-file fallback below.
            Timber.e(exception, "Error creating encrypted SharedPreferences!");
        }
        // Fallback to use non-encrypted SharedPreferences
        boolean isLegacy = false;
        if (preferences == null) {
            preferences = context.getSharedPreferences(LEGACY_USER_STATUS_PREFS_FILE_NAME, Context.MODE_PRIVATE);
            isLegacy = true;
        }
        // The defaults apply to absent keys: empty username, not enrolled, permission denied, both
        // settings flags false, all counters 0, and digital ID onboarding shown.
        userStatusStore = new UserStatusStore(
                preferences,
                "",
                PinEnrollment.NOT_ENROLLED,
                BiometricPermission.DENIED,
                false,
                false,
                0,
                0,
                0,
                true
        );
        // If we're using legacy preference options, we don't need to migrate the preferences
        if (!isLegacy) {
            // This must come after userStatusStore is assigned, since the migration saves into it.
            migrateLegacyUserRepository(context);
        }
    }

    private void migrateLegacyUserRepository(Context context) {
        SharedPreferences legacyPreferences = context.getSharedPreferences(
                LEGACY_USER_STATUS_PREFS_FILE_NAME,
                Context.MODE_PRIVATE
        );
        Map<String, ?> allEntries = legacyPreferences.getAll();
        // An empty legacy file means nothing to migrate; clearing it afterwards makes later starts
        // take this branch.
        if (!allEntries.isEmpty()) {
            UserStatusStore legacyStore = new UserStatusStore(
                    legacyPreferences,
                    "",
                    PinEnrollment.NOT_ENROLLED,
                    BiometricPermission.DENIED,
                    false,
                    false,
                    0,
                    0,
                    0,
                    true
            );
            // Legacy keys that are absent are filled with defaults by load, and save writes every
            // field, so the legacy record replaces whatever the encrypted store held.
            userStatusStore.save(legacyStore.load());
            SharedPreferences.Editor editor = legacyPreferences.edit();
            editor.clear();
            editor.apply();
        }
    }

    private static UserRepository instance;

    /**
     * Created lazily; the application context is kept so no Activity is held, and after the first
     * call the context argument is ignored.
     */
    public static UserRepository getInstance(Context context) {
        if (instance == null) {
            instance = new UserRepository(context.getApplicationContext());
        }
        return instance;
    }

    public UserStatus userStatus() {
        return userStatusStore.load();
    }

    public void lastUsername(String lastUsername) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .lastUsername(lastUsername)
                .build();
        userStatusStore.save(userStatus);
    }

    public void pinEnrollment(PinEnrollment pinEnrollment) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .pinEnrollment(pinEnrollment)
                .build();
        userStatusStore.save(userStatus);
    }

    public void biometricPermission(BiometricPermission biometricPermission) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .biometricPermission(biometricPermission)
                .build();
        userStatusStore.save(userStatus);
    }

    public void hasSetBioPermissionFromSettings(boolean hasSetBioPermissionFromSettings) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .hasSetBioPermissionFromSettings(hasSetBioPermissionFromSettings)
                .build();
        userStatusStore.save(userStatus);
    }

    public void hasSetPinPermissionFromSettings(boolean hasSetPinPermissionFromSettings) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .hasSetPinPermissionFromSettings(hasSetPinPermissionFromSettings)
                .build();
        userStatusStore.save(userStatus);
    }

    private void biometricDeniedCount(int biometricDeniedCount) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .biometricDeniedCount(biometricDeniedCount)
                .build();
        userStatusStore.save(userStatus);
    }

    public void incrementBiometricDeniedCount() {
        UserStatus userStatus = userStatusStore.load();
        // Example: a stored count of 2 becomes 3, which then makes shouldShowBioOptIn return false
        // because 3 >= 3.
        biometricDeniedCount(userStatus.biometricDeniedCount() + 1);
    }

    private void pinDeniedCount(int pinDeniedCount) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .pinDeniedCount(pinDeniedCount)
                .build();
        userStatusStore.save(userStatus);
    }

    public void incrementPinDeniedCount() {
        UserStatus userStatus = userStatusStore.load();
        pinDeniedCount(userStatus.pinDeniedCount() + 1);
    }

    public void reset() {
        // Reset preferences
        resetUserStatus();
    }

    public boolean shouldShowBioOptIn() {
        // Each userStatus() call reloads from preferences. Example: DENIED, count 2, settings flag
        // false gives true; count 3 or any other permission value gives false.
        boolean userHasDeniedTooManyTimes = userStatus().biometricDeniedCount() >= BIO_OPT_IN_RETRY_COUNT;
        boolean permNotGranted = userStatus().biometricPermission() == BiometricPermission.DENIED;
        return permNotGranted && !userHasDeniedTooManyTimes
                && !userStatus().hasSetBioPermissionFromSettings();
    }

    public boolean shouldShowPinOptIn() {
        // PIN enrollment is not consulted here; one recorded denial (1 >= 1) or a choice made from
        // settings hides the prompt.
        boolean userHasDeniedTooManyTimes = userStatus().pinDeniedCount() >= PIN_OPT_IN_RETRY_COUNT;
        return !userHasDeniedTooManyTimes
                && !userStatus().hasSetPinPermissionFromSettings();
    }

    private void pinFailureCount(int pinFailureCount) {
        UserStatus userStatus = userStatusStore.load();
        userStatus = userStatus.newBuilder()
                .pinFailureCount(pinFailureCount)
                .build();
        userStatusStore.save(userStatus);
    }

    public void resetPinFailureCount() {
        // Zeroing goes through the same load, rebuild and save as the other setters.
        pinFailureCount(0);
    }

    public void incrementPinFailureCount() {
        UserStatus userStatus = userStatusStore.load();
        pinFailureCount(userStatus.pinFailureCount() + 1);
    }

    public void showDigitalIdOnboarding(boolean showDigitalIdOnboarding) {
        final UserStatus userStatus = userStatusStore.load().newBuilder()
                .showDigitalIdOnboarding(showDigitalIdOnboarding)
                .build();

        userStatusStore.save(userStatus);
    }

    public boolean shouldShowDigitalIdOnboarding() {
        return userStatus().showDigitalIdOnboarding();
    }

    /**
     * Clears every field except the digital ID onboarding flag, whose current stored value is read
     * before building and carried over.
     */
    private void resetUserStatus() {
        final UserStatus userStatus = UserStatus.builder()
                .lastUsername("")
                .pinEnrollment(PinEnrollment.NOT_ENROLLED)
                .biometricPermission(BiometricPermission.DENIED)
                .biometricDeniedCount(0)
                .pinDeniedCount(0)
                .pinFailureCount(0)
                .hasSetBioPermissionFromSettings(false)
                .hasSetPinPermissionFromSettings(false)
                .showDigitalIdOnboarding(shouldShowDigitalIdOnboarding())
                .build();

        userStatusStore.save(userStatus);
    }

}
