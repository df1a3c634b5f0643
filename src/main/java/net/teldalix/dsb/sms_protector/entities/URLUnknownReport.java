/*
 * Extends InformationData with a list of URLsInformation entries, which the setter stores as
 * given.
 */
package net.teldalix.dsb.sms_protector.entities;

import java.util.List;

import net.teldalix.dsb.application.entities.InformationData;

public class URLUnknownReport extends InformationData {
    private List<URLsInformation> urlsInformation;

    public void setUrlsInformation(List<URLsInformation> urlsInformation) {
        this.urlsInformation = urlsInformation;
    }
}
