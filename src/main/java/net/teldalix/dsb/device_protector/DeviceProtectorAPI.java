package net.teldalix.dsb.device_protector;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.device_protector.entities.HostsLineInfo;
import net.teldalix.dsb.device_protector.properties.DeviceDynamicProperties;
import net.teldalix.dsb.licensing.LicensingController;

/**
 * Pharming protection: scans the device's hosts file. A line is expected when its IP and every
 * name on it are among the configured host exceptions; any other line infects the file.
 */
public class DeviceProtectorAPI {
    private final Context context;
    private final File hostsFile;

    public DeviceProtectorAPI(Context context, File hostsFile) {
        this.context = context;
        this.hostsFile = hostsFile;
    }

    /**
     * A missing or unreadable hosts file counts as clean.
     */
    public boolean isDeviceHostsFileInfected() {
        DeviceDynamicProperties properties = LicensingController.getInstance(context).getLicenseConfig();
        for (HostsLineInfo line : readHostsLines()) {
            if (!isExpected(line, properties)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rewrites the hosts file with its expected lines only. Without write access to it (root on a
     * device) the file stays as it is.
     */
    public void restoreDeviceHosts() {
        DeviceDynamicProperties properties = LicensingController.getInstance(context).getLicenseConfig();
        StringBuilder restored = new StringBuilder();
        for (HostsLineInfo line : readHostsLines()) {
            if (isExpected(line, properties)) {
                restored.append(line.getIp()).append(' ').append(TextUtils.join(" ", line.getHosts())).append('\n');
            }
        }
        try (FileWriter writer = new FileWriter(hostsFile)) {
            writer.write(restored.toString());
        } catch (IOException e) {
            DsbLogger.getInstance().log(this, "DSB", "DEVICE_PROTECTOR", LogLevel.label(2), "Hosts file not restored: " + e.getMessage(), true);
        }
    }

    private boolean isExpected(HostsLineInfo line, DeviceDynamicProperties properties) {
        return properties.getHostIpExceptions().contains(line.getIp()) && properties.getHostDomainExceptions().containsAll(line.getHosts());
    }

    /**
     * Comments and blank lines are skipped.
     */
    private List<HostsLineInfo> readHostsLines() {
        List<HostsLineInfo> lines = new ArrayList<>();
        if (!hostsFile.canRead()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(hostsFile))) {
            for (String text; (text = reader.readLine()) != null; ) {
                String[] fields = text.replaceFirst("#.*", "").trim().split("\\s+");
                if (fields.length > 1) {
                    HostsLineInfo line = new HostsLineInfo();
                    line.setIp(fields[0]);
                    line.setHosts(Arrays.asList(fields).subList(1, fields.length));
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            DsbLogger.getInstance().log(this, "DSB", "DEVICE_PROTECTOR", LogLevel.label(2), "Hosts file not read: " + e.getMessage(), true);
        }
        return lines;
    }
}
