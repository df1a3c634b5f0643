/*
 * Holds process-wide display and context state in static fields that init fills once and that are
 * read afterwards; getAppContext and isAccessibilityEnabled need init to have run first.
 */
package com.nortaria.mobile.widgets.remotedeposit.vertifi;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

public class VIPApplication
{
	public static int mWindowWidth;
	public static int mWindowHeight;
	public static float mScreenDensity;
	
	private static Context context;

	public VIPApplication()
	{
	}

	public static void init(final Context context)
	{
		// Stores the application context rather than the context passed in, so the static field is
		// not tied to a single activity.
		VIPApplication.context = context.getApplicationContext();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		Point size = new Point();
		display.getSize(size);
		mWindowWidth = size.x;
		mWindowHeight = size.y;

		//if window is landscape, force width/height to be portrait
		if(mWindowWidth > mWindowHeight)
		{
			// Swaps the two values so width is the shorter side, e.g. a 1920x1080 landscape
			// reading is stored as width 1080, height 1920.
			mWindowWidth = size.y;
			mWindowHeight = size.x;
		}

		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		mScreenDensity = metrics.density;
	}

	public static Context getAppContext()
	{
		return context;
	}
	
	public static void onGC()
	{
		try
		{
			// Only asks the VM to collect, then pauses 10 ms; an interrupted sleep is printed
			// rather than thrown.
			System.gc();
			Thread.sleep(10);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static boolean isAccessibilityEnabled()
	{
		AccessibilityManager am = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		return am.isEnabled();
	}
}
