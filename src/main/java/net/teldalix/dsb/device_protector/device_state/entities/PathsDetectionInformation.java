/*
 * Carries the root-detection file paths for PathsDetection; the setter keeps the caller's array
 * reference without copying.
 */
package net.teldalix.dsb.device_protector.device_state.entities;

public class PathsDetectionInformation extends DetectionInformation {
    /**
     * Rutas peligrosas
     */
    private String[] pathsRootDetection;

    public void setPathsRootDetection(String[] pathsRootDetection) {
        this.pathsRootDetection = pathsRootDetection;
    }
}
