/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class MessageMonitoringBroadcastNotFound extends DSBException {
    public MessageMonitoringBroadcastNotFound(String message) {
        super(message);
    }
}
