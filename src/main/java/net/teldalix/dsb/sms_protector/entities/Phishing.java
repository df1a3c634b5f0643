/*
 * URLMessageMonitoring subtype with no fields of its own. Its empty constructor leaves both
 * strings null.
 */
package net.teldalix.dsb.sms_protector.entities;

public class Phishing extends URLMessageMonitoring {
    public Phishing() {
    }

    public Phishing(String hashURL, String hashDomain) {
        super(hashURL, hashDomain);
    }
}
