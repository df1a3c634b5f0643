/*
 * Runnable that delivers an outcome captured at construction to the controller's resultHandler.
 */
package net.teldalix.dsb.licensing;

import net.teldalix.dsb.application.exceptions.DSBException;

class LicenseResultNotifier implements Runnable {
    final boolean success;
    final DSBException error;
    final LicensingController manager;

    LicenseResultNotifier(LicensingController manager, boolean success, DSBException error) {
        this.manager = manager;
        this.success = success;
        this.error = error;
    }

    @Override
    public void run() {
        // The handler is read when the task runs, not when it is built. If no handler is set, the
        // result is dropped.
        if (manager.resultHandler != null) {
            if (success) {
                manager.resultHandler.onSuccess();
            } else {
                // error is passed on exactly as given, which may include null.
                manager.resultHandler.onFailure(error);
            }
        }
    }
}
