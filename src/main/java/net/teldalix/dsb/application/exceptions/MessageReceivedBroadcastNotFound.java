/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class MessageReceivedBroadcastNotFound extends DSBException {
    public MessageReceivedBroadcastNotFound(String message) {
        super(message);
    }
}
