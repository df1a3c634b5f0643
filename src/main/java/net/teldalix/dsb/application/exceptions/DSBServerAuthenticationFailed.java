/*
 * Checked DSBException thrown by openConnection on HTTP 401 or 403.
 */
package net.teldalix.dsb.application.exceptions;

public class DSBServerAuthenticationFailed extends DSBException {
    public DSBServerAuthenticationFailed(String message) {
        super(message);
    }
}
