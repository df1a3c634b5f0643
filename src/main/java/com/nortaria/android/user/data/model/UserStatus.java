/*
 * Defines the abstract user status value: nine read-only properties and a builder contract, with
 * AutoValue_UserStatus supplying the implementation.
 */
package com.nortaria.android.user.data.model;

public abstract class UserStatus {

  public abstract String lastUsername();

  public abstract PinEnrollment pinEnrollment();

  public abstract BiometricPermission biometricPermission();

  public abstract boolean hasSetBioPermissionFromSettings();

  public abstract boolean hasSetPinPermissionFromSettings();

  public abstract int biometricDeniedCount();

  public abstract int pinDeniedCount();

  public abstract int pinFailureCount();

  public abstract boolean showDigitalIdOnboarding();

  /**
   * Returns an empty builder. All nine setters must be called before build(), or it throws
   * IllegalStateException naming the unset ones.
   */
  public static Builder builder() {
    return new AutoValue_UserStatus.Builder();
  }

  /**
   * Returns a builder filled from this instance, for making a changed copy.
   */
  public abstract Builder newBuilder();

  /**
   * Each setter returns the builder, so calls can be chained before build().
   */
  public abstract static class Builder {
    public abstract Builder lastUsername(String lastUsername);
    public abstract Builder pinEnrollment(PinEnrollment pinEnrollment);
    public abstract Builder biometricPermission(BiometricPermission permission);
    public abstract Builder hasSetBioPermissionFromSettings(boolean hasSetFromSettings);
    public abstract Builder hasSetPinPermissionFromSettings(boolean hasSetFromSettings);
    public abstract Builder biometricDeniedCount(int count);
    public abstract Builder pinDeniedCount(int count);
    public abstract Builder pinFailureCount(int count);
    public abstract Builder showDigitalIdOnboarding(boolean show);
    public abstract UserStatus build();
  }
}
