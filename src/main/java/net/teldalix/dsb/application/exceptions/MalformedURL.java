/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class MalformedURL extends DSBException {
    public MalformedURL(String message) {
        super(message);
    }
}
