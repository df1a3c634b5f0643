package net.teldalix.dsb.device_protector.properties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.teldalix.dsb.device_protector.device_state.entities.DetectionConfiguration;
import net.teldalix.dsb.licensing.entities.EncryptionKey;
import net.teldalix.dsb.licensing.entities.LicenseConfig;
import net.teldalix.dsb.licensing.entities.PlatformConfig;
import net.teldalix.dsb.sms_protector.entities.TextBodyState;

/**
 * Propiedades dinámicas
 */
public class DeviceDynamicProperties {
    private List<String> rootPaths;
    private List<String> rootCommands;
    private List<String> emulatorModels;
    private List<String> emulatorBrands;
    private List<String> hostIpExceptions;
    private List<String> hostDomainExceptions;
    private List<String> overlayExclude;
    private List<DetectionConfiguration> secureDeviceStateDetection;
    private EncryptionKey encryptionKey;
    private String[] dangerousPackages;
    private List<Map<String, String>> systemProperties;
    private boolean sendUrlsDetectedInMS;
    private TextBodyState textBodyState;

    /**
     * Leaves every field unset, so each getter falls back to its built-in default, the encryption
     * key is null and sendUrlsDetectedInMS is false.
     */
    public DeviceDynamicProperties() {
    }

    /**
     * Only the Android platform config and the license's encryption key are read. The license
     * config and its nested objects must be non-null.
     */
    public DeviceDynamicProperties(LicenseConfig licenseConfig) {
        final PlatformConfig platformConfig = licenseConfig.getConfig().getAndroid();
        encryptionKey = licenseConfig.getLicense().getEncryptionKey();
        rootPaths = platformConfig.getRootPaths();
        rootCommands = platformConfig.getRootCommands();
        emulatorModels = platformConfig.getEmulatorModels();
        emulatorBrands = platformConfig.getEmulatorBrands();
        hostIpExceptions = platformConfig.getHostIpExceptions();
        hostDomainExceptions = platformConfig.getHostDomainExceptions();
        overlayExclude = platformConfig.getOverlayExclude();
        secureDeviceStateDetection = platformConfig.getSecureDeviceStateDetection();
        dangerousPackages = platformConfig.getDangerousPackages();
        systemProperties = platformConfig.getSystemProperties();
        sendUrlsDetectedInMS = platformConfig.isSendUrlsDetectedInMS();
        textBodyState = platformConfig.getTextBodyStateInMS();
    }

    /**
     * Lista con los packages considerados peligrosos.
     *
     * @return Lista con los packages peligrosos.
     */
    public String[] getDangerousPackages() {
        // Both null and a zero-length array fall back to the built-in list. A configured array is
        // returned as is, not copied.
        return dangerousPackages == null || dangerousPackages.length <= 0 ?
                new String[]{
                        "com.noshufou.android.su",
                        "com.noshufou.android.su.elite",
                        "eu.chainfire.supersu",
                        "com.koushikdutta.superuser",
                        "com.thirdparty.superuser",
                        "com.yellowes.su",
                        "com.topjohnwu.magisk"
                } :
                dangerousPackages;
    }

    /**
     * Lista con las marcas de los emuladores.
     *
     * @return Lista con las marcas de los emuladores
     */
    public List<String> getEmulatorBrands() {
        // Each default is a new list on every call, so changes made to it are not kept. A
        // configured list is returned itself.
        return emulatorBrands == null || emulatorBrands.isEmpty() ? new ArrayList<>(Arrays.asList("generic", "Android")) : this.emulatorBrands;
    }

    /**
     * Lista con los modelos de los emuladores.
     *
     * @return Lista con los modelos de los emuladores.
     */
    public List<String> getEmulatorModels() {
        return emulatorModels == null || emulatorModels.isEmpty() ? new ArrayList<>(Arrays.asList("google_sdk",
                "Emulator", "generic", "Android SDK")) :
                emulatorModels;
    }

    /**
     * Retorna la clave de Cifrado
     *
     * @return {@linkplain EncryptionKey} Clave de Cifrado
     */
    public EncryptionKey getEncryptionKey() {
        return encryptionKey;
    }

    /**
     * Lista con las excepciones a esperar en el archivo de HOSTS en relación a los dominios.
     *
     * @return Lista con los dominios exceptuados.
     */
    public List<String> getHostDomainExceptions() {
        return hostDomainExceptions == null || hostDomainExceptions.isEmpty() ?
                new ArrayList<>(Arrays.asList("localhost", "localhost-ipv6", "ip6-localhost")) :
                hostDomainExceptions;
    }

    /**
     * Lista con las excepciones a esperar en el archivo de HOSTS en relación a las IPs.
     *
     * @return Lista con las IPs exceptuadas.
     */
    public List<String> getHostIpExceptions() {
        return hostIpExceptions == null || hostIpExceptions.isEmpty() ? new ArrayList<>(Arrays.asList("127" +
                ".0.0.1", "::1")) :
                hostIpExceptions;
    }

    /**
     * Lista con las aplicaciones a exceptuar respecto a la posibilidad de que se detecte Overlay operando.
     *
     * @return Lista con las aplicaciones exceptuadas.
     */
    public List<String> getOverlayExclude() {
        // Unlike the other lists, the default here is empty, so no app is excluded.
        return overlayExclude == null || overlayExclude.isEmpty() ? new ArrayList<>() : overlayExclude;
    }

    /**
     * Lista con los comandos comunmente utilizados como which
     *
     * @return Lista con los comandos.
     */
    public List<String> getRootCommands() {
        return rootCommands == null || rootCommands.isEmpty() ? new ArrayList<>(Arrays.asList("/system/xbin/which "
                + "su", "/system/bin/which su")) : this.rootCommands;
    }

    /**
     * Lista con los paths de su comunmente utilizados.
     *
     * @return Lista con los paths.
     */
    public List<String> getRootPaths() {
        return rootPaths == null || rootPaths.isEmpty() ? new ArrayList<>(Arrays.asList(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su")) : rootPaths;
    }

    public List<DetectionConfiguration> getSecureDeviceStateDetection() {
        // Default order is certificates, packages, system properties, then paths.
        return secureDeviceStateDetection == null || secureDeviceStateDetection.isEmpty() ?
                new ArrayList<>(Arrays.asList(DetectionConfiguration.CERTIFICATES, DetectionConfiguration.PACKAGES,
                        DetectionConfiguration.SYSTEM_PROPERTIES, DetectionConfiguration.PATHS)) :
                secureDeviceStateDetection;
    }

    /**
     * Builds a new map on every call. Each configured entry contributes its "key" and "value"
     * items. A later entry with the same key overwrites an earlier one, and an entry with no "key"
     * item adds a null key.
     */
    public Map<String, String> getSystemProperties() {
        final Map<String, String> systemProperties = new HashMap<>();
        if (this.systemProperties == null || this.systemProperties.isEmpty()) {
            systemProperties.put("ro.build.tags", "test-keys");
            systemProperties.put("ro.build.selinux", "0");
            systemProperties.put("ro.debuggable", "1");
            systemProperties.put("ro.secure", "0");
        } else {
            for (Map<String, String> property : this.systemProperties) {
                systemProperties.put(property.get("key"), property.get("value"));
            }
        }
        return systemProperties;
    }

    public boolean isSendUrlsDetectedInMS() {
        return sendUrlsDetectedInMS;
    }

    public TextBodyState getTextBodyState() {
        // A missing state falls back to disable.
        return textBodyState == null ? TextBodyState.disable : textBodyState;
    }
}
