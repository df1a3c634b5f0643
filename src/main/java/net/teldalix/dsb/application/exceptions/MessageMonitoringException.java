/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class MessageMonitoringException extends DSBException {
    public MessageMonitoringException(String message) {
        super(message);
    }
}
