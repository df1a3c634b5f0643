/*
 * Lazily builds a single process-wide pair of executors under the class lock. Disk work runs on
 * one thread, in submission order. mainThread posts each task to a Handler on the main looper.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide executors: one background thread for disk and image work, and the main thread.
 */
public class AppExecutors
{
	private static AppExecutors sInstance;

	private final Executor diskIO;

	private final Executor mainThread;

	private AppExecutors(Executor diskIO, Executor mainThread)
	{
		this.diskIO = diskIO;
		this.mainThread = mainThread;
	}

	public static synchronized AppExecutors getInstance()
	{
		if (sInstance == null)
		{
			final Handler handler = new Handler(Looper.getMainLooper());
			// handler::post queues each task on the main thread instead of running it inline.
			sInstance = new AppExecutors(Executors.newSingleThreadExecutor(), handler::post);
		}
		return sInstance;
	}

	public Executor diskIO()
	{
		return diskIO;
	}

	public Executor mainThread()
	{
		return mainThread;
	}
}
