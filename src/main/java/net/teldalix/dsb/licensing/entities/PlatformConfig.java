/*
 * Carries the Android settings of a license: root and emulator signs, hosts-file exceptions,
 * overlay and package lists, device-state detection rules, system properties, and two SMS options.
 * Every getter returns its field as stored, with no copy and no default. A field missing from the
 * payload therefore reads as null (false for the flag), and a caller that changes a returned list
 * or array changes this object.
 */
package net.teldalix.dsb.licensing.entities;

import java.util.List;
import java.util.Map;

import net.teldalix.dsb.device_protector.device_state.entities.DetectionConfiguration;
import net.teldalix.dsb.sms_protector.entities.TextBodyState;

/**
 * Android part of the license configuration.
 */
public class PlatformConfig {
    private List<String> rootPaths;
    private List<String> rootCommands;
    private List<String> emulatorModels;
    private List<String> emulatorBrands;
    /**
     * Same names as the lists that DeviceProtectorAPI's hosts check reads through
     * DeviceDynamicProperties: a hosts line passes only if its IP is in the IP list and all its
     * names are in the domain list.
     */
    private List<String> hostIpExceptions;
    private List<String> hostDomainExceptions;
    private List<String> overlayExclude;
    private List<DetectionConfiguration> secureDeviceStateDetection;
    /**
     * The only array here; the other collections are lists.
     */
    private String[] dangerousPackages;
    private List<Map<String, String>> systemProperties;
    private boolean sendUrlsDetectedInMS;
    private TextBodyState textBodyStateInMS;

    public List<String> getRootPaths() {
        return rootPaths;
    }

    public List<String> getRootCommands() {
        return rootCommands;
    }

    public List<String> getEmulatorModels() {
        return emulatorModels;
    }

    public List<String> getEmulatorBrands() {
        return emulatorBrands;
    }

    public List<String> getHostIpExceptions() {
        return hostIpExceptions;
    }

    public List<String> getHostDomainExceptions() {
        return hostDomainExceptions;
    }

    public List<String> getOverlayExclude() {
        return overlayExclude;
    }

    public List<DetectionConfiguration> getSecureDeviceStateDetection() {
        return secureDeviceStateDetection;
    }

    public String[] getDangerousPackages() {
        return dangerousPackages;
    }

    public List<Map<String, String>> getSystemProperties() {
        return systemProperties;
    }

    public boolean isSendUrlsDetectedInMS() {
        return sendUrlsDetectedInMS;
    }

    public TextBodyState getTextBodyStateInMS() {
        return textBodyStateInMS;
    }
}
