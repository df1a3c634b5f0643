package net.teldalix.dsb.connection_protector;

import net.teldalix.dsb.application.exceptions.DSBException;

/**
 * Receives one outcome of a certificate check.
 */
public interface SecureCertificateResultHandler {
    void onSuccess(boolean isSecure);

    void onFailure(DSBException error);
}
