package net.teldalix.dsb.device_protector.device_state.detection;

import logging.core.api.LogLevel;
import logging.core.api.Logger;

import android.content.Context;

import net.teldalix.dsb.device_protector.device_state.entities.DetectionInformation;

/**
 * Implementación de acceso a la funcionalidad de detección nativa
 */
public abstract class AbstractDeviceStateDetection {

    /**
     * Must match the name of the native library that the detectors' executeDetection lives in.
     */
    private static final String NATIVE_LIBRARY = "dsb-sdk-native-lib";

    private static boolean nativeLoaded;

    private static Object tag = "AbstractDeviceStateDetection";

    static {
        // A load failure is logged, not rethrown, so the class still initializes, and
        // runDetectionChain then skips executeDetection.
        try {
            System.loadLibrary(NATIVE_LIBRARY);
            nativeLoaded = true;
            Logger.getInstance().log(
                    tag,
                    "DSB",
                    "DEVICE_PROTECTOR",
                    LogLevel.of(2),
                    "Loaded DSB Library successfully",
                    true
            );
        } catch (UnsatisfiedLinkError ex) {
            Logger.getInstance().log(
                    tag,
                    "DSB",
                    "DEVICE_PROTECTOR",
                    LogLevel.of(2),
                    "Can't loaded DSB Library: " + ex.getMessage(),
                    true
            );
        }
    }

    /**
     * Contexto de la aplicación
     **/
    private Context context;

    /**
     * Información de la detección
     **/
    private DetectionInformation detectionInformation;

    /***
     * Siguiente detector en la cadena
     */
    private AbstractDeviceStateDetection nextDetector;

    public AbstractDeviceStateDetection(Context context, DetectionInformation detectionInformation) {
        this.context = context;
        this.detectionInformation = detectionInformation;
    }

    /***
     * Configuración del siguiente detector en la cadena.
     * @param detector El siguiente detector en la cadena
     */
    public void setNextDetector(AbstractDeviceStateDetection detector) {
        this.nextDetector = detector;
    }

    /***
     * Ejecuta la detección y, si no detecta nada, la del siguiente detector en la cadena.
     */
    public boolean runDetectionChain() {

        boolean result = false;
        // Native detection runs only where the native library loaded; otherwise this detector
        // counts as not detecting.
        if (nativeLoaded)
            result = executeDetection();

        // The first detector that returns true ends the chain, and a null next detector ends it
        // with the current result. If nothing is detected, a chain that loops back on itself
        // recurses until the stack overflows.
        if (!result && nextDetector != null) {
            result = nextDetector.runDetectionChain();
        }

        return result;
    }

    /**
     * Ejecuta la detección en la librería nativa.
     */
    public native boolean executeDetection();
}
