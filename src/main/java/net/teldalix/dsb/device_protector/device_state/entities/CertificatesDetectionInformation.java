/*
 * Carries the dangerous-certificate strings for CertificatesDetection; the setter stores the
 * caller's array reference as given.
 */
package net.teldalix.dsb.device_protector.device_state.entities;

public class CertificatesDetectionInformation extends DetectionInformation {
    /**
     * Certificados peligrosos
     */
    private String[] dangerousCertificates;

    public void setDangerousCertificates(String[] dangerousCertificates) {
        this.dangerousCertificates = dangerousCertificates;
    }
}
