package net.teldalix.dsb.licensing;

import net.teldalix.dsb.licensing.entities.DSBLicenseStateEnum;
import net.teldalix.dsb.licensing.entities.LicenseConfig;

/**
 * Hears the license failures and the configuration of a valid license.
 */
public interface LicenseListener {
    void onLicenseState(DSBLicenseStateEnum state);

    void onLicenseConfig(LicenseConfig config);
}
