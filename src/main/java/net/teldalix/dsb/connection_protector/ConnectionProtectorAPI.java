package net.teldalix.dsb.connection_protector;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

import net.teldalix.dsb.application.exceptions.CannotGetCertificatesFromURL;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.application.exceptions.LicensingErrorException;
import net.teldalix.dsb.connection_protector.certificate.PinManager;
import net.teldalix.dsb.connection_protector.certificate.ServerCertificateFetcher;
import net.teldalix.dsb.connection_protector.entities.RiskRulesStatus;
import net.teldalix.dsb.connection_protector.integrity.AppIntegrityManager;
import net.teldalix.dsb.device_protector.DeviceProtectorAPI;
import net.teldalix.dsb.device_protector.detection.DeviceStateDetector;
import net.teldalix.dsb.licensing.LicensingController;

/**
 * Risk rules of the device and app, and certificate checks of the servers the app talks to.
 */
public class ConnectionProtectorAPI {
    private final Context context;
    private final DeviceProtectorAPI deviceProtector;

    public ConnectionProtectorAPI(Context context, DeviceProtectorAPI deviceProtector) {
        this.context = context;
        this.deviceProtector = deviceProtector;
    }

    /**
     * Secure when the hosts file is clean, the device-state detections find nothing and the app
     * is not known as repackaged. Without a license the rules run with the built-in defaults.
     */
    public RiskRulesStatus getRiskRulesStatus() {
        LicensingController controller = LicensingController.getInstance(context);
        boolean threat = deviceProtector.isDeviceHostsFileInfected()
                || new DeviceStateDetector(context, controller.getLicenseConfig().getSecureDeviceStateDetection()).isThreatDetected()
                || new AppIntegrityManager(context).isMalicious();
        return new RiskRulesStatus(!threat);
    }

    /**
     * Secure when the URL's certificate chain is trusted and, once pins are known, carries one of
     * them. Needs a valid license; the handler hears once, on the main thread when licensed.
     */
    public void isSecureCertificate(final String url, final SecureCertificateResultHandler handler) {
        if (!LicensingController.getInstance(context).isLicensed()) {
            handler.onFailure(new LicensingErrorException("License not valid"));
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ServerCertificateFetcher fetcher = new ServerCertificateFetcher(context);
                Certificate[] certificates = fetcher.getServerCertificates(url, true);
                final boolean secure = fetcher.isTrusted() && isPinned(certificates);
                mainHandler.post(() -> handler.onSuccess(secure));
            } catch (DSBException e) {
                mainHandler.post(() -> handler.onFailure(e));
            }
        }).start();
    }

    /**
     * Pins are "sha256/" and the Base64 SHA-256 of a certificate's public key.
     */
    private boolean isPinned(Certificate[] certificates) throws CannotGetCertificatesFromURL {
        PinManager pinManager = PinManager.getInstance(context);
        List<String> pins = new ArrayList<>(pinManager.getSdkPins());
        pins.addAll(pinManager.getServerPins());
        if (pins.isEmpty()) {
            return true;
        }
        try {
            for (Certificate certificate : certificates) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
                if (pins.contains("sha256/" + Base64.encodeToString(digest, Base64.NO_WRAP))) {
                    return true;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            throw new CannotGetCertificatesFromURL(e.getMessage());
        }
        return false;
    }
}
