package net.teldalix.dsb.connection_protector.entities;

import java.util.List;

/**
 * The DSB server's CA pins and their Base64 signature.
 */
public class PinsRequestResponseItem {
    private List<String> licensePin;
    private String signature;

    public List<String> getLicensePin() {
        return licensePin;
    }

    public String getSignature() {
        return signature;
    }
}
