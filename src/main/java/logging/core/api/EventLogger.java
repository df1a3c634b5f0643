/*
 * Keeps one lazily created, lock-guarded EventLogger; it overrides nothing, so it writes as Logger
 * does.
 */
package logging.core.api;

/**
 * Logger of the connection protector's events.
 */
public class EventLogger extends Logger {
    private static EventLogger instance;

    public static synchronized EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }
}
