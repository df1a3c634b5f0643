/*
 * URLMessageMonitoring subtype that passes both strings through unchanged.
 */
package net.teldalix.dsb.sms_protector.entities;

public class HostException extends URLMessageMonitoring {
    public HostException(String hashURL, String hashDomain) {
        super(hashURL, hashDomain);
    }
}
