package net.teldalix.dsb.licensing;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.entities.ContentIntegrity;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.LicensingErrorException;
import net.teldalix.dsb.core.IntegrityStore;
import net.teldalix.dsb.core.LicensingBase;
import net.teldalix.dsb.core.network.http.ConnectionFactory;
import net.teldalix.dsb.core.storage.secure.SecureCache;
import net.teldalix.dsb.core.util.HttpResponses;
import net.teldalix.dsb.licensing.entities.DSBLicenseStateEnum;
import net.teldalix.dsb.licensing.entities.LicenseConfig;

/**
 * Loads, validates and refreshes the license. startDate is captured once in init and is the
 * reference time for both the cache age and the validity window.
 */
public class LicenseManager extends LicensingBase {
    Object owner = this;
    String url = "";
    private SecureCache secureCache;
    ConnectionFactory connectionFactory;
    IntegrityStore integrityStore;
    private Date startDate;
    /**
     * The same pattern writes the activation timestamp and parses the license dates, so all of
     * them must follow it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
    /**
     * Formatted in init, so a saved license records when this manager was created, not when the
     * fetch finished.
     */
    private String timestamp;
    private LicenseListener listener;

    public LicenseManager(Context context) {
        init(context);
    }

    public LicenseManager(Context context, String url) {
        this.url = url;
        init(context);
    }

    /**
     * Notify client about the license state
     *
     * @param state Licensing state
     */
    void notifyState(DSBLicenseStateEnum state) {
        if (listener != null) {
            listener.onLicenseState(state);
        }
    }

    /**
     * Notify client about the current license configuration
     *
     * @param config License configuration
     */
    void notifyConfig(LicenseConfig config) {
        if (listener != null) {
            listener.onLicenseConfig(config);
        }
    }

    /**
     * Checks whether the cached license is younger than its maximum cache time.
     *
     * @param licenseModel Cached license configuration
     * @return Whether the cache can be used
     */
    private boolean isCacheValid(LicenseConfig licenseModel) {
        // A maximum of zero or less disables the cache. With 3600 seconds, the cache is usable for
        // up to 3,600,000 ms after activation. 1000L keeps the product in long arithmetic.
        if (licenseModel != null && licenseModel.getMaxCacheSeconds() > 0) {
            try {
                String licenseActivationDate = (String) secureCache.get("LicenseActivationDate");
                Date dateLicense = dateFormat.parse(licenseActivationDate);
                return startDate.getTime() - dateLicense.getTime() <= licenseModel.getMaxCacheSeconds() * 1000L;
            } catch (ParseException e) {
                DsbLogger.getInstance().log(owner, "DSB", "COMMON", LogLevel.label(2), "Error retrieving dates" + e.getMessage(), true);
                return false;
            } catch (Exception e) {
                // Any other failure is only logged and falls through to the final return false.
                DsbLogger.getInstance().log(owner, "DSB", "COMMON", LogLevel.label(2), "Get Data Failed"+"LicenseActivationDate", true);
            }
        }
        return false;
    }

    /**
     * Checks whether the license is active and within its validity interval.
     *
     * @param licenseConfig License configuration
     * @return Whether the license is valid
     */
    final boolean isLicenseValid(LicenseConfig licenseConfig) {
        // The license must be active and startDate must lie inside its validity window.
        return licenseConfig != null && licenseConfig.getLicense().isActive() && isWithinValidity(licenseConfig.getLicense().getValidFrom(), licenseConfig.getLicense().getValidUntil());
    }

    private Callable<Boolean> createFetchTask() {
        DsbLogger.getInstance().log(owner, "DSB", "LICENSING", LogLevel.label(2), "Get license", true);
        return new LicenseFetchTask(this);
    }

    /**
     * Initialize
     */
    private void init(Context context) {
        // startDate and timestamp are set here, before any fetch, so every save and check in this
        // instance uses the same moment.
        secureCache = new SecureCache(context);
        connectionFactory = new ConnectionFactory(context);
        startDate = new Date();
        this.timestamp = dateFormat.format(startDate);
        // Cache storage
        integrityStore = new IntegrityStore(context);
    }

    /**
     * Persist the license and store its activation date
     *
     * @param contentIntegrity ContentIntegrity
     * @throws IOException Input/output exceptions
     */
    void saveLicense(ContentIntegrity contentIntegrity) throws IOException {
        // The key must match the one loadLicenseConfig reads. The activation date is the value
        // isCacheValid measures age from.
        this.integrityStore.save(contentIntegrity, "ContentIntegrityLicensing");

        secureCache.put("LicenseActivationDate", timestamp);
        DsbLogger.getInstance().log(owner, "DSB", "LICENSING", LogLevel.label(2), "Save License Secure Cache", true);
    }

    /**
     * Check if the license is within the validity interval
     *
     * @param validFrom  Starting date
     * @param validUntil Ending date
     * @return Within limits
     */
    private boolean isWithinValidity(String validFrom, String validUntil) {
        boolean isTrusted = false;
        try {
            Date dateFrom = dateFormat.parse(validFrom);
            Date dateUntil = dateFormat.parse(validUntil);

            // The comparisons are strict, so a startDate equal to either bound counts as outside.
            if (startDate.after(dateFrom) && startDate.before(dateUntil)) {
                isTrusted = true;
            }
        } catch (ParseException e) {
            DsbLogger.getInstance().log(owner, "DSB", "LICENSING", LogLevel.label(2), "Error retrieving dates" + e.getMessage(), true);
            return false;
        }
        return isTrusted;
    }

    /**
     * Checks the license. If the cached license is valid it is used and
     * refreshed in the background; otherwise waits for the license fetched
     * from the server.
     *
     * @return Whether the license is valid
     */
    public boolean checkLicense() throws DSBException {
        // Both branches start a fetch. On the cached path, checkLicense returns true without
        // waiting, and the fetch result reaches only the listener. shutdown lets the submitted
        // task finish but accepts no new tasks.
        LicenseConfig licenseConfig = loadLicenseConfig();
        ThreadPoolExecutor executor = createExecutor();
        boolean isValid;

        if (isCacheValid(licenseConfig) && isLicenseValid(licenseConfig)) {
            isValid = true;
            notifyConfig(licenseConfig);
            Callable<Boolean> task = createFetchTask();
            executor.submit(task);
            executor.shutdown();
        } else {
            Callable<Boolean> task = createFetchTask();

            Future<Boolean> future = executor.submit(task);
            executor.shutdown();
            try {
                // The cached license cannot be used, wait for the server
                isValid = future.get();
            } catch (ExecutionException e) {
                // The fetch task failed
                // A DSBException thrown by the task reaches the caller as is. Any other cause
                // becomes a LicensingErrorException carrying the same message.
                Throwable throwable = e.getCause();
                throw throwable instanceof DSBException ? (DSBException)throwable : new LicensingErrorException(throwable.getMessage());

            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new LicensingErrorException(e.getMessage());
            }
        }
        return isValid;

    }

    /**
     * Set the listener that will be notified of license state changes.
     *
     * @param listener License listener
     */
    public void setListener(LicenseListener listener) {
        this.listener = listener;
    }


    /**
     * Loads the saved configuration from cache
     *
     * @return Saved configuration
     */
    protected LicenseConfig loadLicenseConfig() {
        try {
            // Returns null when nothing is stored or the content cannot be decoded or parsed;
            // every exception is logged and treated as no license.
            String data = integrityStore.load("ContentIntegrityLicensing").getPl();
            if (data != null) {
                String decodedString = HttpResponses.decode(data.getBytes());
                LicenseConfig result = new Gson().fromJson(decodedString, LicenseConfig.class);
                return result;
            }
        } catch (Exception e) {
            DsbLogger.getInstance().log(owner, "DSB", "COMMON", LogLevel.label(2), "Error get License "+e.getMessage(), true);
        }
        return null;

    }
}
