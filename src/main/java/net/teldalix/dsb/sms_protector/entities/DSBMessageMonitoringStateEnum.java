/*
 * Lists the states that SMS message monitoring can report and turns each failure state into a
 * matching DSBException that callers can throw or report.
 */
package net.teldalix.dsb.sms_protector.entities;

import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.MessageMonitoringBroadcastNotFound;
import net.teldalix.dsb.application.exceptions.MessageMonitoringException;
import net.teldalix.dsb.application.exceptions.MessageReceivedBroadcastNotFound;
import net.teldalix.dsb.application.exceptions.MissingManifetsPermission;
import net.teldalix.dsb.application.exceptions.UserDeniedPermissions;

public enum DSBMessageMonitoringStateEnum {
    READY,
    MISSING_MANIFESTS_PERMISSION,
    MESSAGE_MONITORING_BROADCAST_NOT_FOUND,
    MESSAGE_RECEIVED_BROADCAST_NOT_FOUND,
    LICENSE_ERROR, MESSAGE_MONITORING_NOT_READY,
    USER_DENIED_PERMISSIONS;


    /**
     * Builds a new exception with a fixed message on each call. READY and LICENSE_ERROR have no
     * case and fall to the default, so this returns null for them. Callers must check for null
     * before throwing the result.
     */
    public DSBException exception() {
        switch (this) {
            case MISSING_MANIFESTS_PERMISSION:
                return new MissingManifetsPermission("Missing Manifets Permission");
            case MESSAGE_MONITORING_BROADCAST_NOT_FOUND:
                return new MessageMonitoringBroadcastNotFound("Message Monitoring BroadCast not found");
            case MESSAGE_RECEIVED_BROADCAST_NOT_FOUND:
                return new MessageReceivedBroadcastNotFound("Message Received BroadCast not found");
            case USER_DENIED_PERMISSIONS:
                return new UserDeniedPermissions("SMS Read permission deny by user.");
            case MESSAGE_MONITORING_NOT_READY:
                return new MessageMonitoringException("Message monitoring isn't ready.");
            default:
                return null;

        }
    }
}
