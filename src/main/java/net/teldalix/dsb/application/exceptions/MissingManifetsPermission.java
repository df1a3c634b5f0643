/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class MissingManifetsPermission extends DSBException {
    public MissingManifetsPermission(String message) {
        super(message);
    }
}
