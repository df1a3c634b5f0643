package logging.core.api;

import android.util.Log;

/**
 * Log levels of the SDK; each value maps to an android.util.Log priority.
 */
public enum LogLevel {
    DEBUG(1, Log.DEBUG), INFO(2, Log.INFO), WARN(3, Log.WARN), ERROR(4, Log.ERROR);

    private final int value;
    final int priority;

    LogLevel(int value, int priority) {
        this.value = value;
        this.priority = priority;
    }

    /**
     * Unknown values give INFO.
     */
    public static LogLevel fromValue(int value) {
        for (LogLevel level : values()) {
            if (level.value == value) {
                return level;
            }
        }
        return INFO;
    }

    public static LogLevel of(int value) {
        return fromValue(value);
    }
}
