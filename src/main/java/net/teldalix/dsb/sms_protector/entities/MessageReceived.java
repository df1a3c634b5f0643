/*
 * Holds one received message: its body, sender, receipt time and a list of string arrays for
 * malicious URLs. Public getters read the fields. The setters are protected, so only subclasses
 * such as the parcelable form can fill fields after construction.
 */
package net.teldalix.dsb.sms_protector.entities;

import java.util.List;

public class MessageReceived {
    private List<String[]> maliciousURLs;
    private String body;
    private String sender;
    private long dateReceived;

    /**
     * Leaves every reference field null and dateReceived zero.
     */
    public MessageReceived() {
    }

    public MessageReceived(List<String[]> maliciousURLs, String body, String sender, long dateReceived) {
        this.maliciousURLs = maliciousURLs;
        this.body = body;
        this.sender = sender;
        this.dateReceived = dateReceived;
    }

    public String getBody() {
        return body;
    }

    public long getDateReceived() {
        return dateReceived;
    }

    public List<String[]> getMaliciousURLs() {
        return maliciousURLs;
    }

    public String getSender() {
        return sender;
    }

    protected void setBody(String body) {
        this.body = body;
    }

    protected void setDateReceived(long dateReceived) {
        this.dateReceived = dateReceived;
    }

    protected void setMaliciousURLs(List<String[]> maliciousURLs) {
        this.maliciousURLs = maliciousURLs;
    }

    protected void setSender(String sender) {
        this.sender = sender;
    }
}
