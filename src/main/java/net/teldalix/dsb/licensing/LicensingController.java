package net.teldalix.dsb.licensing;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.connection_protector.integrity.AppIntegrityManager;
import net.teldalix.dsb.device_protector.properties.DeviceDynamicProperties;
import net.teldalix.dsb.licensing.entities.DSBLicenseStateEnum;
import net.teldalix.dsb.licensing.entities.LicenseConfig;

/**
 * Checks the license behind DSB.init and holds the configuration of a valid one. The services that
 * the license grants start only once it is valid.
 */
public class LicensingController implements LicenseListener {
    /**
     * System property holding the DSB server's address; unset, it is this machine.
     */
    public static final String SERVER_URL_PROPERTY = "dsb.server.url";

    private static LicensingController instance;
    InitializationResultHandler resultHandler;
    private final Context context;
    private String licenseKey = "";
    private volatile LicenseConfig licenseConfig;

    private LicensingController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LicensingController getInstance(Context context) {
        if (instance == null) {
            instance = new LicensingController(context);
        }
        return instance;
    }

    /**
     * Checks the key's license off the main thread, then posts the result to the handler on the
     * main thread.
     */
    public void init(String key, InitializationResultHandler handler) {
        licenseKey = key;
        resultHandler = handler;
        final LicenseManager manager = new LicenseManager(context, getServiceUrl("license"));
        manager.setListener(this);
        new Thread(() -> {
            boolean success = false;
            DSBException error = null;
            try {
                success = manager.checkLicense();
            } catch (DSBException e) {
                error = e;
            }
            if (success) {
                startServices();
            }
            new Handler(Looper.getMainLooper()).post(new LicenseResultNotifier(this, success, error));
        }).start();
    }

    private void startServices() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new CaPinsDownloader(context, getServiceUrl("pins")).createTask());
        AppIntegrityManager integrityManager = new AppIntegrityManager(context);
        integrityManager.setServerUrl(getServiceUrl("integrity"));
        if (!integrityManager.isCacheValid()) {
            executor.execute(integrityManager.createFetchTask());
        }
        executor.execute(integrityManager.createCheckTask());
        executor.execute(new HashVerifier(context, getServiceUrl("hashes")).createTask());
        executor.shutdown();
    }

    public boolean isLicensed() {
        return licenseConfig != null;
    }

    /**
     * The valid license's configuration, or the built-in defaults when there is none.
     */
    public DeviceDynamicProperties getLicenseConfig() {
        LicenseConfig config = licenseConfig;
        return config != null ? new DeviceDynamicProperties(config) : new DeviceDynamicProperties();
    }

    /**
     * The address of one of the DSB server's services for the license key.
     */
    public String getServiceUrl(String service) {
        return System.getProperty(SERVER_URL_PROPERTY, "http://127.0.0.1:8790") + "/v1/" + service + "/" + Uri.encode(licenseKey);
    }

    /**
     * A license found invalid or missing on a refresh is no longer used.
     */
    @Override
    public void onLicenseState(DSBLicenseStateEnum state) {
        DsbLogger.getInstance().log(this, "DSB", "LICENSING", LogLevel.label(2), "License state: " + state, true);
        if (state != DSBLicenseStateEnum.CONNECTION_ERROR) {
            licenseConfig = null;
        }
    }

    @Override
    public void onLicenseConfig(LicenseConfig config) {
        licenseConfig = config;
    }
}
