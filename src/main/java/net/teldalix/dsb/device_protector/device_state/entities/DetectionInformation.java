package net.teldalix.dsb.device_protector.device_state.entities;

/**
 * Información de la detección de estado del dispositivo.
 */
public class DetectionInformation {
}
