package net.teldalix.dsb.device_protector.device_state.entities;

/**
 * Configuraciones de la serie de detecciones a ejecutar
 */
public enum  DetectionConfiguration {
    /**
     * The default order of these detections is set in DeviceDynamicProperties.
     */
    PATHS, SYSTEM_PROPERTIES, PACKAGES, CERTIFICATES
}
