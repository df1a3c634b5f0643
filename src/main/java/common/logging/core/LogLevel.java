package common.logging.core;

/**
 * Log levels of the licensing and device modules, with the same values as logging.core.api.LogLevel.
 */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR;

    /**
     * Values run from 1 (DEBUG) to 4 (ERROR); unknown values give INFO.
     */
    public static LogLevel label(int value) {
        return value >= 1 && value <= 4 ? values()[value - 1] : INFO;
    }
}
