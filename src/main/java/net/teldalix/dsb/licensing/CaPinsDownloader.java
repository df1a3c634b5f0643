package net.teldalix.dsb.licensing;

import android.content.Context;

import common.logging.core.DsbLogger;
import common.logging.core.LogLevel;
import net.teldalix.dsb.application.exceptions.DSBException;
import net.teldalix.dsb.core.network.http.ConnectionFactory;

/**
 * The fields are package-visible because PinsFetchTask reads the connection factory, URL, context
 * and owner directly.
 */
public class CaPinsDownloader {
    Object owner = this;
    Context context;
    ConnectionFactory connectionFactory;
    String url;
    private PinsCallback listener = null;

    public CaPinsDownloader(Context context, String url) {
        this.context = context;
        this.connectionFactory = new ConnectionFactory(context);
        this.url = url;
    }


    /**
     * Notify client about the failure
     *
     * @param error Error type
     */
    void notifyFailure(DSBException error) {
        // With no listener set, a failure is only logged by the task.
        if (listener != null) {
            listener.onError(error);
        }
    }


    /**
     * Returns the task without running it, so the caller chooses the thread.
     */
    protected Runnable createTask() {
        DsbLogger.getInstance().log(owner, "DSB", "COMMON", LogLevel.label(2), "Init get Pins", true);
        return new PinsFetchTask(this);
    }

    /**
     * Set the listener that will be notified when downloading the pins fails.
     *
     * @param listener Failure callback
     */
    public void setListener(PinsCallback listener) {
        this.listener = listener;
    }

}
