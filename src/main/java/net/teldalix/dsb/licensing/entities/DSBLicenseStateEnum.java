package net.teldalix.dsb.licensing.entities;

/**
 * License states reported to the LicenseListener.
 */
public enum DSBLicenseStateEnum {
    LICENSE_INVALID, CONNECTION_ERROR, LICENSE_NOT_FOUND
}
