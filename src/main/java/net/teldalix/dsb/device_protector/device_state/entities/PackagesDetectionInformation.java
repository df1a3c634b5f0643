/*
 * Carries the dangerous package names for PackageDetection; the setter keeps the caller's array
 * reference.
 */
package net.teldalix.dsb.device_protector.device_state.entities;

public class PackagesDetectionInformation extends DetectionInformation {
  /**
   * Packages peligrosos
   */
  private String[] dangerousPackages;

  public void setDangerousPackages(String[] dangerousPackages) {
    this.dangerousPackages = dangerousPackages;
  }
}
