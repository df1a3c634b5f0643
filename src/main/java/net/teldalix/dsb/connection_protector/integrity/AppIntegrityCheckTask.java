/*
 * Runnable that asks the manager to turn the states it has collected into incident reports. Any
 * exception is logged instead of escaping to whatever thread or executor runs it. It sees only the
 * states already gathered by a fetch task run.
 */
package net.teldalix.dsb.connection_protector.integrity;

import logging.core.api.EventLogger;
import logging.core.api.LogLevel;

class AppIntegrityCheckTask implements  Runnable{
    final AppIntegrityManager manager;

        AppIntegrityCheckTask(AppIntegrityManager  integrityManager)
        {
            manager=integrityManager;
        }

        @Override
        public void run() {
            try {
                manager.evaluateStates();
            } catch (Exception e) {
                EventLogger.getInstance().log(manager.logSource,  "DSB","APP_ANALIZER",LogLevel.fromValue(2), "Failed get App Integrity"+e,true);
            }
        }
}
