/*
 * Entity holding a settable hashURL string and hashDomain string. HostException and Phishing
 * extend it without adding fields.
 */
package net.teldalix.dsb.sms_protector.entities;

import net.teldalix.dsb.common.base.entities.BaseEntity;

public class URLMessageMonitoring extends BaseEntity {
    private String hashURL;
    private String hashDomain;

    /**
     * Leaves both strings null until the setters are called.
     */
    public URLMessageMonitoring() {

    }

    public URLMessageMonitoring(String hashURL, String hashDomain) {
        this.hashURL = hashURL;
        this.hashDomain = hashDomain;
    }

    public String getHashDomain() {
        return hashDomain;
    }

    public String getHashURL() {
        return hashURL;
    }

    public void setHashDomain(String hashDomain) {
        this.hashDomain = hashDomain;
    }

    public void setHashURL(String hashURL) {
        this.hashURL = hashURL;
    }
}
