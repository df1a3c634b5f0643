/*
 * Serializable holder for one integrity verdict and how many seconds it may stay cached; the
 * manager fills it from server JSON and keeps it in SecureCache.
 */
package net.teldalix.dsb.connection_protector.app_integrity.entities;

import java.io.Serializable;

public class AppIntegrity implements Serializable {
    private long maxCacheSeconds;
    private StateAppIntegrityEnum result;

    public AppIntegrity(){}

    public long getMaxCacheSeconds() {
        return maxCacheSeconds;
    }
    public StateAppIntegrityEnum getResult() {
        return result;
    }

    public void setMaxCacheSeconds(long maxCacheSeconds) {
        this.maxCacheSeconds = maxCacheSeconds;
    }

    /**
     * A null state is ignored, so the verdict already held stays in place.
     */
    public void setResult(StateAppIntegrityEnum state) {
        if (state != null) {
            this.result = state;
        }
    }
}
