/*
 * Forwards each call to the single logging.core.api.Logger, mapping the level by ordinal plus one,
 * so INFO (ordinal 1) becomes value 2, which fromValue turns into the API's INFO.
 */
package common.logging.core;

import logging.core.api.Logger;

/**
 * Logger of the licensing and device modules; writes through logging.core.api.Logger.
 */
public class DsbLogger {
    private static DsbLogger instance;

    public static synchronized DsbLogger getInstance() {
        if (instance == null) {
            instance = new DsbLogger();
        }
        return instance;
    }

    public void log(Object source, String sdk, String module, LogLevel level, String message, boolean enabled) {
        Logger.getInstance().log(source, sdk, module, logging.core.api.LogLevel.fromValue(level.ordinal() + 1), message, enabled);
    }
}
