/*
 * Serializable holder of one flag recording whether the user enabled message monitoring. The flag
 * is fixed at construction.
 */
package net.teldalix.dsb.sms_protector.entities;

import java.io.Serializable;

public class MessageMonitoringState implements Serializable {
    private boolean enabledByUser = false;

    public MessageMonitoringState(boolean enabledByUser) {
        this.enabledByUser = enabledByUser;
    }

    public boolean isEnabledByUser() {
        return enabledByUser;
    }
}
