/*
 * Runnable created by CaPinsDownloader that fetches CA pins from the downloader's URL. On HTTP 200
 * it parses the JSON body into a PinsRequestResponseItem and, if the item has at least one pin,
 * hands the pins and signature to PinManager. Exceptions are logged and passed to the downloader's
 * notifyFailure.
 */
package net.teldalix.dsb.licensing;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.DSBServerAuthenticationFailed;
import net.teldalix.dsb.connection_protector.certificate.PinManager;
import net.teldalix.dsb.connection_protector.entities.PinsRequestResponseItem;
import net.teldalix.dsb.core.util.HttpResponses;

class PinsFetchTask implements Runnable {
    final CaPinsDownloader downloader;

    PinsFetchTask(CaPinsDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = downloader.connectionFactory.openConnection(this.downloader.url);
            // Any status other than 200 does nothing, with no log entry and no listener call.
            if (connection.getResponseCode() == java.net.HttpURLConnection.HTTP_OK) {
                String responseContent = HttpResponses.readBody(connection);
                PinsRequestResponseItem response = null;
                Gson Gson = new Gson();
                // Gson returns null for an empty body, which the check below treats the same as a
                // missing pin list.
                response = Gson.fromJson(responseContent, PinsRequestResponseItem.class);

                // An empty or absent pin list is only logged. The listener is not told, and the
                // pins already held by PinManager are not changed.
                if (response != null && response.getLicensePin() != null && response.getLicensePin().size() > 0) {
                    PinManager.getInstance(downloader.context).updateSdkPins(response.getLicensePin(), response.getSignature());
                    DsbLogger.getInstance().log(downloader.owner, "DSB", "LICENSING", LogLevel.label(2), "CA pins downloaded", true);
                } else {
                    DsbLogger.getInstance().log(downloader.owner, "DSB", "LICENSING", LogLevel.label(2), "Error download Pins", true);
                }
            }
        } catch (DSBServerAuthenticationFailed e) {
            DsbLogger.getInstance().log(downloader.owner, "DSB", "RISK_RULES", LogLevel.label(2), "Authentication with DSB server failed", true);
            // An authentication failure is forwarded as the original exception.
            downloader.notifyFailure(e);
        } catch (IOException | DSBException e) {
            DsbLogger.getInstance().log(downloader.owner, "DSB", "RISK_RULES", LogLevel.label(2), "DSB Server error: " + e.getMessage(), true);
            // Other failures are wrapped in a new DSBException that keeps only the message.
            downloader.notifyFailure(new DSBException(e.getMessage()));
        }
    }
}
