/*
 * Checked DSBException; isPinned raises it when SHA-256 is unavailable.
 */
package net.teldalix.dsb.application.exceptions;

public class CannotGetCertificatesFromURL extends DSBException {
    public CannotGetCertificatesFromURL(String message) {
        super(message);
    }
}
