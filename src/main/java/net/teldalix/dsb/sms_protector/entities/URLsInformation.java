/*
 * Holds a URL list, an expanded flag and a redirect count, all fixed at construction. The list is
 * kept by reference, not copied.
 */
package net.teldalix.dsb.sms_protector.entities;

import java.util.List;

public class URLsInformation {
    private List<String> urls;
    private boolean expanded;
    private int redirectCount;

    public URLsInformation(List<String> urls, boolean expanded, int redirectCount) {
        this.urls = urls;
        this.expanded = expanded;
        this.redirectCount = redirectCount;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public List<String> getUrls() {
        return urls;
    }
}
