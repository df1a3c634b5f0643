/*
 * Certificate-based link in the detection chain: the base class's runDetectionChain calls the
 * native executeDetection here once the native library has loaded. Private helpers read a
 * package's certificates through CertificateReader and hash them with DigestHelper, and list
 * installed packages that request the boot-completed permission. Failures are logged and give
 * empty results rather than exceptions.
 */
package net.teldalix.dsb.device_protector.device_state.detection;

import logging.core.api.LogLevel;
import logging.core.api.Logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.teldalix.dsb.common.certificate.CertificateReader;
import net.teldalix.dsb.common.digest.DigestHelper;
import net.teldalix.dsb.device_protector.device_state.entities.CertificatesDetectionInformation;

public class CertificatesDetection extends AbstractDeviceStateDetection {

    /**
     * The log tag for this detector's messages is the instance itself, not the base class's fixed
     * string.
     */
    private Object tag = this;

    /**
     * Kept here as well because the base class's context field is private and has no getter.
     */
    private Context context;

    public CertificatesDetection(Context context, CertificatesDetectionInformation information) {
        super(context, information);
        this.context = context;
    }

    /**
     * Passes its argument to getCertificates as a package name and hashes each certificate string
     * returned; a failed read gives an empty array, so no fingerprints.
     */
    private String[] getFingerprints(final String certificate) {
        final DigestHelper digestHelper = new DigestHelper(context);
        final List<String> fingerprints = new ArrayList<>();
        for (final String certificateAux : getCertificates(certificate)) {
            fingerprints.add(digestHelper.hash(certificateAux));
        }
        return fingerprints.toArray(new String[fingerprints.size()]);
    }

    /**
     * Lists every installed application, then looks each one up again with GET_PERMISSIONS,
     * because requestedPermissions is only filled under that flag. Only packages requesting
     * RECEIVE_BOOT_COMPLETED are kept.
     */
    private String[] getPackageNamesInstalled() {
        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationInfo> packageList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        final List<String> packageNames = new ArrayList<>();
        for (final ApplicationInfo applicationInfo : packageList) {
            final PackageInfo packageInfo = findPackageInfo(packageManager, applicationInfo);
            if (packageInfo == null) {
                continue;
            }

            // requestedPermissions is null for packages that request no permissions, so it is
            // checked before the search.
            final String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null && Arrays.asList(permissions).contains("android.permission.RECEIVE_BOOT_COMPLETED")) {
                packageNames.add(packageInfo.packageName);

            }
        }
        return packageNames.toArray(new String[packageNames.size()]);
    }

    private PackageInfo findPackageInfo(PackageManager packageManager, ApplicationInfo applicationInfo) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.getInstance().log(
                    tag,
                    "DSB",
                    "DEVICE_PROTECTOR",
                    LogLevel.of(1),
                    "Error getting application information: " + e.getMessage(),
                    true
            );
        }
        return packageInfo;
    }

    /**
     * Starts from an empty array, so a CertificateException or NoSuchAlgorithmException is logged
     * and yields no certificates instead of propagating.
     */
    private String[] getCertificates(final String packageName) {
        String[] certificates = new String[0];
        try {
            certificates = new CertificateReader(context, packageName).read();
        } catch (CertificateException | NoSuchAlgorithmException e) {
            Logger.getInstance().log(
                    tag,
                    "DSB",
                    "DEVICE_PROTECTOR",
                    LogLevel.of(1),
                    "Error getting application information: " + e.getMessage(),
                    true
            );
        }
        return certificates;
    }

    /**
     * Redeclared native so the call from runDetectionChain resolves to this class's own native
     * implementation.
     */
    @Override
    public native boolean executeDetection();
}
