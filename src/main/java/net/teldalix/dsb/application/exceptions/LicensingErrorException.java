/*
 * Checked DSBException sent to onFailure when isSecureCertificate runs unlicensed.
 */
package net.teldalix.dsb.application.exceptions;

public class LicensingErrorException extends DSBException {
    public LicensingErrorException(String message) {
        super(message);
    }
}
