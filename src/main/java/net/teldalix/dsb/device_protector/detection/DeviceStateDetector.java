/*
 * Builds a linked chain of device-state detections from a list of configuration values and runs it
 * on request. The constructor reads the root paths, dangerous packages and system properties from
 * the license configuration held by LicensingController once, so later license changes do not
 * reach an existing detector. Each new detection becomes the head of the chain and points to the
 * one built before it, so the chain runs in the reverse of the configuration order.
 * isThreatDetected delegates to the head's runDetectionChain, or returns false when nothing was
 * built.
 */
package net.teldalix.dsb.device_protector.detection;

import android.content.Context;

import java.util.List;
import java.util.Map;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.device_protector.device_state.detection.AbstractDeviceStateDetection;
import net.teldalix.dsb.device_protector.device_state.detection.CertificatesDetection;
import net.teldalix.dsb.device_protector.device_state.detection.PackageDetection;
import net.teldalix.dsb.device_protector.device_state.detection.PathsDetection;
import net.teldalix.dsb.device_protector.device_state.detection.SystemPropertiesDetection;
import net.teldalix.dsb.device_protector.device_state.entities.CertificatesDetectionInformation;
import net.teldalix.dsb.device_protector.device_state.entities.DetectionConfiguration;
import net.teldalix.dsb.device_protector.device_state.entities.PackagesDetectionInformation;
import net.teldalix.dsb.device_protector.device_state.entities.PathsDetectionInformation;
import net.teldalix.dsb.device_protector.device_state.entities.SystemPropertiesDetectionInformation;
import net.teldalix.dsb.licensing.LicensingController;

public class DeviceStateDetector {
    private AbstractDeviceStateDetection detection;
    private Context context;
    /**
     * Passed to the logger as the source object of each log entry.
     */
    private Object owner = this;


    /**
     * The context must be set before buildDetections runs, because every detection and every
     * LicensingController lookup inside it uses this field.
     */
    public DeviceStateDetector(Context context, List<DetectionConfiguration> detectionTypes) {
        this.context = context;
        detection = buildDetections(detectionTypes);
    }


    private String[] getDangerousPackages() {
        return LicensingController.getInstance(context).getLicenseConfig().getDangerousPackages();
    }

    private String[] getRootPaths() {
        List<String> rootPaths = LicensingController.getInstance(context).getLicenseConfig().getRootPaths();
        // Converts the configured list into the array form that PathsDetectionInformation takes.
        return (String[]) rootPaths.toArray(new String[rootPaths.size()]);
    }

    // Certificate hashes checked by the certificates detection
    private String[] getCertificateHashes() {
        return new String[]{"b435cd38d158f45997ff49e5aee6a667",
                "cff178021211bceb458778c173097c61"};
    }

    /**
     * Starts from null and replaces the head on each recognised value. For [PATHS, PACKAGES] the
     * result is PackageDetection followed by PathsDetection. A value listed twice builds two
     * detections of the same kind.
     */
    private AbstractDeviceStateDetection buildDetections(List<DetectionConfiguration> detectionConfigurations) {
        AbstractDeviceStateDetection detection = null;
        for (DetectionConfiguration detectionConfig : detectionConfigurations) {
            DsbLogger.getInstance().log(owner, "DSB", "DEVICE_PROTECTOR", LogLevel.label(2),"Device secure state configured: "+ detectionConfig,true);
            switch (detectionConfig) {
                case PATHS:
                    PathsDetectionInformation paths = new PathsDetectionInformation();
                    paths.setPathsRootDetection(getRootPaths());
                    detection = chain(new PathsDetection(context, paths), detection);
                    break;
                case PACKAGES:
                    PackagesDetectionInformation packages = new PackagesDetectionInformation();
                    packages.setDangerousPackages(getDangerousPackages());
                    detection = chain(new PackageDetection(context, packages), detection);
                    break;
                case SYSTEM_PROPERTIES:
                    SystemPropertiesDetectionInformation systemProperties = new SystemPropertiesDetectionInformation();
                    systemProperties.setSystemPropertiesDetection(getSystemProperties());
                    detection = chain(new SystemPropertiesDetection(context, systemProperties), detection);
                    break;
                case CERTIFICATES:
                    CertificatesDetectionInformation certs = new CertificatesDetectionInformation();
                    certs.setDangerousCertificates(getCertificateHashes());
                    detection = chain(new CertificatesDetection(context, certs), detection);
                    break;
                // Values with no matching case add nothing to the chain.
                default:
                    //do nothing
            }
        }
        // Null when the list is empty or holds only unrecognised values.
        return detection;
    }


    /**
     * Links the previous head behind the new detection. When there is no previous head, the new
     * detection is left without a successor and becomes the tail of the chain.
     */
    private AbstractDeviceStateDetection chain(AbstractDeviceStateDetection newDetection, AbstractDeviceStateDetection detection) {
        if (detection != null) {
            newDetection.setNextDetector(detection);
        }
        return newDetection;
    }


    private Map<String, String> getSystemProperties() {
        return LicensingController.getInstance(context).getLicenseConfig().getSystemProperties();
    }

    public boolean isThreatDetected() {
        boolean isThreatDetected = false;
        // With no chain built, the method reports no threat and does not call runDetectionChain.
        if (detection != null) {
            isThreatDetected = detection.runDetectionChain();
        }

        return isThreatDetected;
    }
}
