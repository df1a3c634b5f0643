/*
 * Response payload with one pin list and a getter only; the list stays null until something writes
 * the field.
 */
package net.teldalix.dsb.connection_protector.certificate;

import java.util.List;

public class CertificateServerResponse {
    private List<String> licensePin;
    public CertificateServerResponse(){}
    public List<String> getLicensePin() {
        return licensePin;
    }
}
