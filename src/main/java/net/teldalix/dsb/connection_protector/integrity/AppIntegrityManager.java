/*
 * Keeps the app-integrity verdict from a remote check and turns the verdicts it collects into
 * incident reports. A fetch task fills the package-private states list and passes each parsed
 * result to updateIntegrity, which stores it in SecureCache with a timestamp. A check task later
 * calls evaluateStates to report repackaging or suspicion. isCacheValid and isMalicious read the
 * cached verdict back.
 */
package net.teldalix.dsb.connection_protector.integrity;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;
import net.teldalix.dsb.core.storage.cache.SecureCache;
import net.teldalix.dsb.core.util.CertificateFingerprintReader;
import net.teldalix.dsb.core.util.TimeUtils;
import net.teldalix.dsb.licensing.incidents.IncidentSender;
import net.teldalix.dsb.connection_protector.app_integrity.entities.AppIntegrity;
import net.teldalix.dsb.connection_protector.app_integrity.entities.StateAppIntegrityEnum;

public class AppIntegrityManager
{
    private SecureCache secureCache;
    private IncidentSender incidentSender;
    Context context;
    /**
     * Written by AppIntegrityFetchTask and read by evaluateStates; it stays null until a fetch
     * task has run, and evaluateStates treats null like an empty list.
     */
    List<StateAppIntegrityEnum> states;
    Object logSource;
    {logSource=this;}
    String serverUrl;

    public AppIntegrityManager(Context context0)
    {
        context = context0;
        secureCache = new SecureCache(context);
        incidentSender = new IncidentSender(context);
    }

    /**
     * Gson sets maxCacheSeconds and result by field name; empty input gives null, and a result
     * name that matches no constant leaves result null.
     */
    AppIntegrity parseIntegrity(String serverOutput) {
        return new Gson().fromJson(serverOutput, AppIntegrity.class);
    }

    /**
     * The verdict appended may be null; this throws NullPointerException if result itself is null
     * or states was never created.
     */
    void addState(AppIntegrity result) {
        states.add(result.getResult());
    }

    private void sendSuspiciousIncident()
    {
        EventLogger.getInstance().log(logSource,  "DSB","APP_ANALIZER",LogLevel.fromValue(2), "Send incident  App Integrity Suspicious",true);
        incidentSender.reportSuspicious();
    }

    /**
     * On a digest or certificate error it logs and returns an empty array, so the fetch task sends
     * no request.
     */
    final String[] getCertificateFingerprints() {
        try {
            return new CertificateFingerprintReader(context, context.getPackageName()).getFingerprints();
        } catch (NoSuchAlgorithmException | CertificateException e) {
            EventLogger.getInstance().log(logSource,  "DSB","APP_ANALIZER",LogLevel.fromValue(2), "Failed to get fingerprint from certificate",true);
        }
        return new String[0];
    }

    private void sendRepackageIncident()
    {
        EventLogger.getInstance().log(logSource,  "DSB","APP_ANALIZER",LogLevel.fromValue(2), "Send incident App Integrity Repackage",true);
        incidentSender.reportRepackage();


    }

    /**
     * Any exception from reading or writing the cache is logged and swallowed, which leaves either
     * the previous entry or, if clearing already ran, no entry at all.
     */
    final void updateIntegrity(AppIntegrity integrity) {
        try {
            AppIntegrity oldIntegrity = getCachedIntegrity();
            // A cached MALICIOUS result is only replaced by another MALICIOUS result
            if (oldIntegrity == null || oldIntegrity.getResult() != StateAppIntegrityEnum.MALICIOUS || integrity.getResult() == StateAppIntegrityEnum.MALICIOUS) {
                // For example: no old entry and new SECURE gives saved; old SECURE and new UNKNOWN
                // gives saved; old MALICIOUS and new SECURE gives the old entry kept.
                saveToCache(integrity);
            }
        } catch (Exception ex) {
            EventLogger.getInstance().log(logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),
                    "Failed in data App Integrity" + ex.getMessage(), true);
        }
    }

    /**
     * A missing date gives 0, which isCacheValid reads as no cache; a stored value that is not a
     * Long makes the cast throw.
     */
    private long getCachedDate() throws Exception {
        Object date = secureCache.get("DateAppIntegrity");
        return date != null ? (long)date : 0;
    }

    /**
     * Both keys are cleared first, so a null integrity leaves the cache empty rather than keeping
     * the old entry; the timestamp is taken at save time.
     */
    private void saveToCache(AppIntegrity integrity) throws IOException {
        clearCache();
        if (integrity != null) {
            secureCache.put("AppIntegrity", integrity);
            secureCache.put("DateAppIntegrity", TimeUtils.now().getTime());
        }
    }

    /**
     * MALICIOUS anywhere in the states reports repackaging and takes precedence; otherwise any
     * UNKNOWN reports suspicion; only SECURE or null entries, or no entries, report nothing. For
     * example, [SECURE, UNKNOWN] gives suspicious and [UNKNOWN, MALICIOUS] gives repackage only.
     */
    final void evaluateStates() {
        try {

            if (states != null && !states.isEmpty()) {

                if (states.contains(StateAppIntegrityEnum.MALICIOUS)) {
                    sendRepackageIncident();
                } else if (!states.contains(StateAppIntegrityEnum.MALICIOUS) && states.contains(StateAppIntegrityEnum.UNKNOWN)) {
                    sendSuspiciousIncident();
                }
            }

        } catch (Exception ex) {
            EventLogger.getInstance().log(logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),
                    "Failed in data App Integrity" + ex.getMessage(), true);
        }
    }

    /**
     * The cast throws ClassCastException if the key holds another type; every caller catches it.
     */
    private AppIntegrity getCachedIntegrity() throws Exception {
        return (AppIntegrity)secureCache.get("AppIntegrity");
    }

    /**
     * Removes the verdict and its date together, so isCacheValid never sees one without the other.
     */
    public void clearCache() {
        secureCache.remove("AppIntegrity");
        secureCache.remove("DateAppIntegrity");
    }

    /**
     * Each call logs and returns a new task bound to this manager; running it is up to the caller.
     */
    public Runnable createFetchTask() {
        EventLogger.getInstance().log(logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),"Get State App Integrity",true);
        return new AppIntegrityFetchTask(this);
    }

    /**
     * Returns false when nothing is cached or the cached result is null, because the null
     * dereference throws and is caught; it also returns false on any cache error.
     */
    public boolean isMalicious() {
        try {
            AppIntegrity integrity = getCachedIntegrity();
            return integrity.getResult().equals(StateAppIntegrityEnum.MALICIOUS);
        } catch (Exception ex) {
            EventLogger.getInstance().log(logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),    "Failed in data App Integrity" + ex.getMessage(), true);
            return false;
        }
    }

    public void setServerUrl(String serverUr) {
        serverUrl = serverUr;
    }

    /**
     * Valid means a date and an entry are both cached, the entry is still inside its own
     * maxCacheSeconds window, and its verdict is not UNKNOWN. An expired entry is removed as a
     * side effect, while an UNKNOWN entry inside its window is kept but still reported invalid.
     */
    public boolean isCacheValid() {
        try {
            long cacheDate = getCachedDate();
            AppIntegrity integrity = getCachedIntegrity();

            // A cacheDate of 0 means no date was stored.
            if (cacheDate > 0 && integrity != null) {
                boolean cacheValid = TimeUtils.isWithinSeconds(cacheDate, integrity.getMaxCacheSeconds());
                if (!cacheValid) {
                    clearCache();
                }
                return cacheValid && integrity.getResult() != StateAppIntegrityEnum.UNKNOWN;
            }

        } catch (Exception ex) {
            EventLogger.getInstance().log(logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),
                    "Failed in data App Integrity" + ex.getMessage(), true);
        }

        return false;
    }

    /**
     * Each call logs and returns a new check task; it reports only the states gathered by a fetch
     * task that already ran.
     */
    public Runnable createCheckTask() {
        EventLogger.getInstance().log(logSource,  "DSB", "APP_ANALIZER", LogLevel.fromValue(2),"Get State App Integrity",true);
        return new AppIntegrityCheckTask(this);
    }
}
