package com.urbanairship.channel;

import java.util.UUID;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): this device's push channel,
 * whose id is made on the device since no Airship server registers it.
 */
public class AirshipChannel {
    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}
