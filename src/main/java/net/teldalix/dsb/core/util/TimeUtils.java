package net.teldalix.dsb.core.util;

import java.util.Date;

public class TimeUtils {

    public static Date now() {
        return new Date();
    }

    /**
     * Whether no more than the given seconds have passed since the time in milliseconds.
     */
    public static boolean isWithinSeconds(long timeMillis, long seconds) {
        return now().getTime() - timeMillis <= seconds * 1000L;
    }
}
