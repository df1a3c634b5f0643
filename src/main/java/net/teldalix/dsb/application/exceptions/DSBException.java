package net.teldalix.dsb.application.exceptions;

/**
 * Base of the SDK's checked exceptions.
 */
public class DSBException extends Exception {
    public DSBException(String message) {
        super(message);
    }
}
