/*
 * Holds a license's cache lifetime, its License block (active flag, validity strings, encryption
 * key) and a Config whose android entry is the PlatformConfig. LicensingController keeps one as
 * its current configuration and wraps it in DeviceDynamicProperties.
 */
package net.teldalix.dsb.licensing.entities;

/**
 * License configuration, parsed from the license payload.
 */
public class LicenseConfig {
    /**
     * No constructor or setter writes these fields, so each getter returns 0, false or null unless
     * a reflective parser fills it.
     */
    private long maxCacheSeconds;
    private License license;
    private Config config;

    public long getMaxCacheSeconds() {
        return maxCacheSeconds;
    }

    public License getLicense() {
        return license;
    }

    public Config getConfig() {
        return config;
    }

    public static class License {
        private boolean active;
        /**
         * The validity bounds stay raw strings; nothing here parses or compares them.
         */
        private String validFrom;
        private String validUntil;
        private EncryptionKey encryptionKey;

        public boolean isActive() {
            return active;
        }

        public String getValidFrom() {
            return validFrom;
        }

        public String getValidUntil() {
            return validUntil;
        }

        public EncryptionKey getEncryptionKey() {
            return encryptionKey;
        }
    }

    public static class Config {
        private PlatformConfig android;

        public PlatformConfig getAndroid() {
            return android;
        }
    }
}
