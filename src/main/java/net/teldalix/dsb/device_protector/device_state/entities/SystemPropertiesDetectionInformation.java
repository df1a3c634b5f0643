/*
 * Carries system property name-to-value pairs for SystemPropertiesDetection, in the map shape
 * DeviceDynamicProperties.getSystemProperties builds; the setter keeps the caller's map reference.
 */
package net.teldalix.dsb.device_protector.device_state.entities;

import java.util.Map;

public class SystemPropertiesDetectionInformation extends DetectionInformation {

    /**
     * Propiedades del sistema peligrosas
     */
    private Map<String, String> systemPropertiesDetection;

    public void setSystemPropertiesDetection(Map<String, String> systemPropertiesDetection) {
        this.systemPropertiesDetection = systemPropertiesDetection;
    }
}
