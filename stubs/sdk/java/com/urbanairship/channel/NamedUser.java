package com.urbanairship.channel;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): the user id that this device's
 * channel is associated with.
 */
public class NamedUser {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
