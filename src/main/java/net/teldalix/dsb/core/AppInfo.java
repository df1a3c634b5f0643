package net.teldalix.dsb.core;

/**
 * Version of this SDK, sent with its server requests.
 */
public class AppInfo {
    private static final String VERSION = "1.0";

    public static String getVersion() {
        return VERSION;
    }
}
