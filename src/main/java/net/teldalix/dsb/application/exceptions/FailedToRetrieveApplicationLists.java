/*
 * Checked DSBException carrying only a message; callers must catch or declare it.
 */
package net.teldalix.dsb.application.exceptions;

public class FailedToRetrieveApplicationLists extends DSBException {
    public FailedToRetrieveApplicationLists(String message) {
        super(message);
    }
}
