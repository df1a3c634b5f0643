/*
 * Runnable that requests hashes from the owning HashVerifier's URL, passing the app version and a
 * fixed identifier, and saves the result in the verifier's hashStore. Authentication, connection
 * and list-retrieval exceptions go to notifyFailure unchanged. An IOException is wrapped in a
 * DSBException that carries its message. Nothing is rethrown, so run always returns normally.
 */
package net.teldalix.dsb.licensing;

import java.io.IOException;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.exceptions.ConnectionToDSBServerCannotBeEstablished;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.DSBServerAuthenticationFailed;
import net.teldalix.dsb.application.exceptions.FailedToRetrieveApplicationLists;
import net.teldalix.dsb.core.AppInfo;

class HashAuthenticationTask implements Runnable {
    final HashVerifier owner;

    HashAuthenticationTask(HashVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.hashStore.saveHashes(owner.requestHashes(owner.url, AppInfo.getVersion(), "easy-mobile-malware-android-hhash"));
        } catch (DSBServerAuthenticationFailed e) {
            // The logged text is fixed here and does not include the exception's own message.
            DsbLogger.getInstance().log(owner.owner, "DSB", "LICENSING", LogLevel.label(2), "Authentication with DSB server failed", true);
            owner.notifyFailure(e);
        } catch (IOException e) {
            DsbLogger.getInstance().log(owner.owner, "DSB", "LICENSING", LogLevel.label(2), e.getMessage(), true);
            owner.notifyFailure(new DSBException(e.getMessage()));
        } catch (ConnectionToDSBServerCannotBeEstablished | FailedToRetrieveApplicationLists e) {
            DsbLogger.getInstance().log(owner.owner, "DSB", "LICENSING", LogLevel.label(2), e.getMessage(), true);
            owner.notifyFailure(e);
        }
    }
}
