/*
 * Callback for the outcome of initialization, which is either success or a DSBException.
 */
package net.teldalix.dsb.licensing;

import net.teldalix.dsb.application.exceptions.DSBException;

public interface InitializationResultHandler {
    void onSuccess();

    void onFailure(DSBException error);
}
