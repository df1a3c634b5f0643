/*
 * Request payload holding a license key, machine id, pin list and domain; it has setters only, and
 * the pin list is stored as the reference passed in rather than as a copy.
 */
package net.teldalix.dsb.connection_protector.certificate;

import java.util.List;

public class CertificateServerRequest {
    private String licenseKey;
    private String machineID;
    private List<String > pin;
    private String domain;

    public CertificateServerRequest(){}

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setLicenseKey(String license)
    {
        this.licenseKey = license;
    }

    public void setMachineID(String machine)
    {
        this.machineID = machine;
    }

    public void setPin(List<String> pin)
    {
        this.pin = pin;
    }
}
