package logging.core.api;

import android.util.Log;

/**
 * Writes SDK messages to the Android log, tagged with the source's class (or the source itself
 * when it is a String), the SDK and the module.
 */
public class Logger {
    private static Logger instance;

    public static synchronized Logger getInstance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    /**
     * @param enabled Whether the message is written at all
     */
    public void log(Object source, String sdk, String module, LogLevel level, String message, boolean enabled) {
        if (enabled) {
            String tag = source instanceof String ? (String) source : source.getClass().getSimpleName();
            Log.println(level.priority, tag, "[" + sdk + "][" + module + "] " + message);
        }
    }
}
