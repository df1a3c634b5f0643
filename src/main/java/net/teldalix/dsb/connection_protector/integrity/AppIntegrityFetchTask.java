/*
 * Runnable that queries the integrity server once for each fingerprint returned by the manager.
 * Each run starts a fresh states list on the manager, so states from an earlier run are dropped.
 * For each 200 response it parses the body into an AppIntegrity, offers it to the cache and
 * appends its verdict. Other response codes and any exception skip that fingerprint, the exception
 * after a log entry, and the loop goes on.
 */
package net.teldalix.dsb.connection_protector.integrity;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;
import net.teldalix.dsb.core.http.services.ConnectionFactory;
import net.teldalix.dsb.core.util.HttpResponses;
import net.teldalix.dsb.connection_protector.app_integrity.entities.AppIntegrity;
import net.teldalix.dsb.connection_protector.app_integrity.entities.StateAppIntegrityEnum;

class AppIntegrityFetchTask implements Runnable
{
    final AppIntegrityManager manager;
    AppIntegrityFetchTask(AppIntegrityManager integrityManager)
    {
        manager=integrityManager;
    }
    @Override
    public void run() {

        // Replaced before the loop, so a run with no fingerprints leaves an empty list and
        // evaluateStates then reports nothing.
        manager.states = new ArrayList<StateAppIntegrityEnum>();
        for (String fingerprint : manager.getCertificateFingerprints()) {
            try {
                // serverUrl is read straight from the manager, so setServerUrl has to be called
                // before the task runs.
                HttpURLConnection clientResponse = new ConnectionFactory(manager.context).openConnection(manager.serverUrl, fingerprint);

                if (clientResponse.getResponseCode() == 200) {
                    String serverOutput = HttpResponses.readBody(clientResponse);

                    AppIntegrity result = manager.parseIntegrity(serverOutput);
                    manager.updateIntegrity(result);

                    // If parsing gave null, this call throws; the exception is caught below and
                    // that fingerprint adds no state.
                    manager.addState(result);
                }
            } catch (Exception e) {
                EventLogger.getInstance().log(manager.logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),
                        "Failed get App Integrity" + e, true);
            }
        }
    }
}
