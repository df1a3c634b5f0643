/*
 * Callable that fetches the license from the manager's URL, checks its integrity, saves it, reads
 * the saved configuration back and validates it. On a good license it passes the configuration to
 * the listener and returns true. Every other outcome sends a state to the listener where one
 * applies and then throws, so a normal return is always true. Success and failure therefore reach
 * the caller only through the Future, as a true value or an ExecutionException.
 */
package net.teldalix.dsb.licensing;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.entities.ContentIntegrity;
import net.teldalix.dsb.application.exceptions.ConnectionToDSBServerCannotBeEstablished;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.LicensingErrorException;
import net.teldalix.dsb.licensing.entities.DSBLicenseStateEnum;
import net.teldalix.dsb.licensing.entities.LicenseConfig;

class LicenseFetchTask implements Callable<Boolean> {
    final LicenseManager manager;

    LicenseFetchTask(LicenseManager manager) {
        this.manager = manager;
    }

    @Override
    public Boolean call() throws DSBException {
        Boolean success = false;
        try {
            HttpURLConnection connection = manager.connectionFactory.openLicenseConnection(this.manager.url);
            int code = connection.getResponseCode();
            if (code == java.net.HttpURLConnection.HTTP_OK) {
                ContentIntegrity contentIntegrity = manager.integrityStore.readContentIntegrity(connection);

                // A missing or unverifiable payload is reported as CONNECTION_ERROR, the same as a
                // network failure.
                if (contentIntegrity != null && manager.integrityStore.verify(contentIntegrity)) {
                    // The license is stored, along with its activation timestamp, before the
                    // validity check runs. As a result, a license that fails the check is still
                    // saved.
                    manager.saveLicense(contentIntegrity);
                    // Validation uses the configuration decoded from the stored copy, not the raw
                    // response.
                    LicenseConfig config = manager.loadLicenseConfig();
                    success = manager.isLicenseValid(config);
                    if (!success) {
                        manager.notifyState(DSBLicenseStateEnum.LICENSE_INVALID);
                        throw new LicensingErrorException("License not valid");
                    } else {
                        manager.notifyConfig(config);
                    }
                } else {
                    final String error = "DSB Server error: ConnectException - The connection cannot be established to a remote host on a specific port.";
                    DsbLogger.getInstance().log(manager.owner, "DSB", "LICENSING", LogLevel.label(2), error, true);
                    manager.notifyState(DSBLicenseStateEnum.CONNECTION_ERROR);
                    throw new ConnectionToDSBServerCannotBeEstablished(error);
                }
            } else if (code == java.net.HttpURLConnection.HTTP_NOT_FOUND) {
                DsbLogger.getInstance().log(manager.owner, "DSB", "LICENSING", LogLevel.label(2), "License not found", true);
                manager.notifyState(DSBLicenseStateEnum.LICENSE_NOT_FOUND);
                throw new LicensingErrorException("License not found");
            } else {
                final String error = "DSB Server error: ConnectException - The connection cannot be established to a remote host on a specific port.";
                DsbLogger.getInstance().log(manager.owner, "DSB", "LICENSING", LogLevel.label(2), error, true);
                throw new ConnectionToDSBServerCannotBeEstablished(error);
            }
        } catch (ConnectionToDSBServerCannotBeEstablished e) {
            final String error = "DSB Server error: ConnectException - The connection cannot be established to a remote host on a specific port." + e.getMessage();
            DsbLogger.getInstance().log(manager.owner, "DSB", "LICENSING", LogLevel.label(2), error, true);
            throw e;
        } catch (IOException e) {
            final String error = "DSB Server error: ConnectException - The connection cannot be established to a remote host on a specific port." + e.getMessage();
            DsbLogger.getInstance().log(manager.owner, "DSB", "LICENSING", LogLevel.label(2), error, true);
            manager.notifyState(DSBLicenseStateEnum.CONNECTION_ERROR);
            throw new ConnectionToDSBServerCannotBeEstablished(error);
        }
        return success;
    }
}
