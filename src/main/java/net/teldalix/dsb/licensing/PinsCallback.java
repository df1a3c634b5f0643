/*
 * Receives the DSBException when downloading the CA pins fails. A successful download is not
 * reported through this interface.
 */
package net.teldalix.dsb.licensing;

import net.teldalix.dsb.application.exceptions.DSBException;

public interface PinsCallback {
    void onError(DSBException error);
}
