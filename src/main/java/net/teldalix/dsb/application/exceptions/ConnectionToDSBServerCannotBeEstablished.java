/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class ConnectionToDSBServerCannotBeEstablished extends DSBException {
    public ConnectionToDSBServerCannotBeEstablished(String message) {
        super(message);
    }
}
