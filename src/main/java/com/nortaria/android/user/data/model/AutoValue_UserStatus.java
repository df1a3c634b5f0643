/*
 * Holds an immutable snapshot of a user's sign-in settings and counters, and the builder that
 * produces it. The builder keeps the nine properties in nullable boxed fields, and build() refuses
 * to create an instance until every one is set, so the object fields of an instance are never
 * null. equals, hashCode and toString all read every property. newBuilder() copies an instance
 * back into a builder, so a changed copy can be made without touching the original.
 */
package com.nortaria.android.user.data.model;

import java.util.Objects;

final class AutoValue_UserStatus extends UserStatus {

  private final String lastUsername;

  private final PinEnrollment pinEnrollment;

  private final BiometricPermission biometricPermission;

  private final boolean hasSetBioPermissionFromSettings;

  private final boolean hasSetPinPermissionFromSettings;

  private final int biometricDeniedCount;

  private final int pinDeniedCount;

  private final int pinFailureCount;

  private final boolean showDigitalIdOnboarding;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that no value
   * is missing.
   */
  private AutoValue_UserStatus(
      String lastUsername,
      PinEnrollment pinEnrollment,
      BiometricPermission biometricPermission,
      boolean hasSetBioPermissionFromSettings,
      boolean hasSetPinPermissionFromSettings,
      int biometricDeniedCount,
      int pinDeniedCount,
      int pinFailureCount,
      boolean showDigitalIdOnboarding) {
    this.lastUsername = lastUsername;
    this.pinEnrollment = pinEnrollment;
    this.biometricPermission = biometricPermission;
    this.hasSetBioPermissionFromSettings = hasSetBioPermissionFromSettings;
    this.hasSetPinPermissionFromSettings = hasSetPinPermissionFromSettings;
    this.biometricDeniedCount = biometricDeniedCount;
    this.pinDeniedCount = pinDeniedCount;
    this.pinFailureCount = pinFailureCount;
    this.showDigitalIdOnboarding = showDigitalIdOnboarding;
  }

  @Override
  public String lastUsername() {
    return lastUsername;
  }

  @Override
  public PinEnrollment pinEnrollment() {
    return pinEnrollment;
  }

  @Override
  public BiometricPermission biometricPermission() {
    return biometricPermission;
  }

  @Override
  public boolean hasSetBioPermissionFromSettings() {
    return hasSetBioPermissionFromSettings;
  }

  @Override
  public boolean hasSetPinPermissionFromSettings() {
    return hasSetPinPermissionFromSettings;
  }

  @Override
  public int biometricDeniedCount() {
    return biometricDeniedCount;
  }

  @Override
  public int pinDeniedCount() {
    return pinDeniedCount;
  }

  @Override
  public int pinFailureCount() {
    return pinFailureCount;
  }

  @Override
  public boolean showDigitalIdOnboarding() {
    return showDigitalIdOnboarding;
  }

  /**
   * Lists all nine properties under the name UserStatus, with lastUsername printed as it is.
   */
  @Override
  public String toString() {
    return "UserStatus{"
        + "lastUsername=" + lastUsername + ", "
        + "pinEnrollment=" + pinEnrollment + ", "
        + "biometricPermission=" + biometricPermission + ", "
        + "hasSetBioPermissionFromSettings=" + hasSetBioPermissionFromSettings + ", "
        + "hasSetPinPermissionFromSettings=" + hasSetPinPermissionFromSettings + ", "
        + "biometricDeniedCount=" + biometricDeniedCount + ", "
        + "pinDeniedCount=" + pinDeniedCount + ", "
        + "pinFailureCount=" + pinFailureCount + ", "
        + "showDigitalIdOnboarding=" + showDigitalIdOnboarding
        + "}";
  }

  /**
   * Compares against any UserStatus through its accessors, not only this class. The object fields
   * are compared with equals() directly because build() guarantees they are non-null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserStatus) {
      UserStatus that = (UserStatus) o;
      return (this.lastUsername.equals(that.lastUsername()))
           && (this.pinEnrollment.equals(that.pinEnrollment()))
           && (this.biometricPermission.equals(that.biometricPermission()))
           && (this.hasSetBioPermissionFromSettings == that.hasSetBioPermissionFromSettings())
           && (this.hasSetPinPermissionFromSettings == that.hasSetPinPermissionFromSettings())
           && (this.biometricDeniedCount == that.biometricDeniedCount())
           && (this.pinDeniedCount == that.pinDeniedCount())
           && (this.pinFailureCount == that.pinFailureCount())
           && (this.showDigitalIdOnboarding == that.showDigitalIdOnboarding());
    }
    return false;
  }

  /**
   * Combines fields in declaration order. Each step multiplies the running value by 1000003 and
   * XORs in the next field, and int overflow simply wraps. Instances that are equal by equals()
   * get the same hash, and reordering the steps would change every hash.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= lastUsername.hashCode();
    h$ *= 1000003;
    h$ ^= pinEnrollment.hashCode();
    h$ *= 1000003;
    h$ ^= biometricPermission.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
    // returns.
    h$ ^= hasSetBioPermissionFromSettings ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= hasSetPinPermissionFromSettings ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= biometricDeniedCount;
    h$ *= 1000003;
    h$ ^= pinDeniedCount;
    h$ *= 1000003;
    h$ ^= pinFailureCount;
    h$ *= 1000003;
    h$ ^= showDigitalIdOnboarding ? 1231 : 1237;
    return h$;
  }

  /**
   * Starts a builder preloaded with this instance's values. Calling one setter and then build()
   * yields a copy that differs only in that property.
   */
  @Override
  public UserStatus.Builder newBuilder() {
    return new AutoValue_UserStatus.Builder(this);
  }

  /**
   * Boxed types let null mean "not yet set". The primitive setters autobox their arguments, so a
   * flag or count that has been set is never null.
   */
  static final class Builder extends UserStatus.Builder {
    private String lastUsername;
    private PinEnrollment pinEnrollment;
    private BiometricPermission biometricPermission;
    private Boolean hasSetBioPermissionFromSettings;
    private Boolean hasSetPinPermissionFromSettings;
    private Integer biometricDeniedCount;
    private Integer pinDeniedCount;
    private Integer pinFailureCount;
    private Boolean showDigitalIdOnboarding;
    /**
     * Leaves every property null, so build() fails until all nine setters have been called.
     */
    Builder() {
    }
    /**
     * Copies every property from source, so a builder made this way can build at once.
     */
    private Builder(UserStatus source) {
      this.lastUsername = source.lastUsername();
      this.pinEnrollment = source.pinEnrollment();
      this.biometricPermission = source.biometricPermission();
      this.hasSetBioPermissionFromSettings = source.hasSetBioPermissionFromSettings();
      this.hasSetPinPermissionFromSettings = source.hasSetPinPermissionFromSettings();
      this.biometricDeniedCount = source.biometricDeniedCount();
      this.pinDeniedCount = source.pinDeniedCount();
      this.pinFailureCount = source.pinFailureCount();
      this.showDigitalIdOnboarding = source.showDigitalIdOnboarding();
    }
    @Override
    public UserStatus.Builder lastUsername(String lastUsername) {
      // Rejects null with a NullPointerException at the setter, so the failure shows where the bad
      // value was passed rather than later in build().
      Objects.requireNonNull(lastUsername, "Null lastUsername");
      this.lastUsername = lastUsername;
      return this;
    }
    @Override
    public UserStatus.Builder pinEnrollment(PinEnrollment pinEnrollment) {
      Objects.requireNonNull(pinEnrollment, "Null pinEnrollment");
      this.pinEnrollment = pinEnrollment;
      return this;
    }
    @Override
    public UserStatus.Builder biometricPermission(BiometricPermission biometricPermission) {
      Objects.requireNonNull(biometricPermission, "Null biometricPermission");
      this.biometricPermission = biometricPermission;
      return this;
    }
    @Override
    public UserStatus.Builder hasSetBioPermissionFromSettings(boolean hasSetBioPermissionFromSettings) {
      this.hasSetBioPermissionFromSettings = hasSetBioPermissionFromSettings;
      return this;
    }
    @Override
    public UserStatus.Builder hasSetPinPermissionFromSettings(boolean hasSetPinPermissionFromSettings) {
      this.hasSetPinPermissionFromSettings = hasSetPinPermissionFromSettings;
      return this;
    }
    /**
     * Any int is accepted, including negatives; neither this setter nor build() checks the range.
     */
    @Override
    public UserStatus.Builder biometricDeniedCount(int biometricDeniedCount) {
      this.biometricDeniedCount = biometricDeniedCount;
      return this;
    }
    @Override
    public UserStatus.Builder pinDeniedCount(int pinDeniedCount) {
      this.pinDeniedCount = pinDeniedCount;
      return this;
    }
    @Override
    public UserStatus.Builder pinFailureCount(int pinFailureCount) {
      this.pinFailureCount = pinFailureCount;
      return this;
    }
    @Override
    public UserStatus.Builder showDigitalIdOnboarding(boolean showDigitalIdOnboarding) {
      this.showDigitalIdOnboarding = showDigitalIdOnboarding;
      return this;
    }
    @Override
    public UserStatus build() {
      // Collects every missing property before failing, so one exception names all of them. For
      // example, a builder with only lastUsername and pinFailureCount unset throws "Missing
      // required properties: lastUsername pinFailureCount".
      String missing = "";
      if (this.lastUsername == null) {
        missing += " lastUsername";
      }
      if (this.pinEnrollment == null) {
        missing += " pinEnrollment";
      }
      if (this.biometricPermission == null) {
        missing += " biometricPermission";
      }
      if (this.hasSetBioPermissionFromSettings == null) {
        missing += " hasSetBioPermissionFromSettings";
      }
      if (this.hasSetPinPermissionFromSettings == null) {
        missing += " hasSetPinPermissionFromSettings";
      }
      if (this.biometricDeniedCount == null) {
        missing += " biometricDeniedCount";
      }
      if (this.pinDeniedCount == null) {
        missing += " pinDeniedCount";
      }
      if (this.pinFailureCount == null) {
        missing += " pinFailureCount";
      }
      if (this.showDigitalIdOnboarding == null) {
        missing += " showDigitalIdOnboarding";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing here cannot throw, since the checks above have confirmed that every boxed field
      // is non-null.
      return new AutoValue_UserStatus(
          this.lastUsername,
          this.pinEnrollment,
          this.biometricPermission,
          this.hasSetBioPermissionFromSettings,
          this.hasSetPinPermissionFromSettings,
          this.biometricDeniedCount,
          this.pinDeniedCount,
          this.pinFailureCount,
          this.showDigitalIdOnboarding);
    }
  }

}
