/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class UserDeniedPermissions extends DSBException {
    public UserDeniedPermissions(String message) {
        super(message);
    }
}
