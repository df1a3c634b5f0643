package com.urbanairship;

/**
 * Stand-in for the Urban Airship SDK (not served by any registry): the options Airship takes off
 * with. The stand-in reaches no Airship server, so it needs no keys.
 */
public class AirshipConfigOptions {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public AirshipConfigOptions build() {
            return new AirshipConfigOptions();
        }
    }
}
