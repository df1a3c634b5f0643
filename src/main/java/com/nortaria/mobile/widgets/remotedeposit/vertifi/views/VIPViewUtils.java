package com.nortaria.mobile.widgets.remotedeposit.vertifi.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPApplication;

/**
 * The class provides a number of utility methods for handling views.
 */
public final class VIPViewUtils {

    /**
     * Hide the onscreen keyboard if it's displayed.
     *
     * @param activity the activity to hide the keyboard
     */
    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hide the on-screen keyboard if it's displayed.
     *
     * @param activity the activity to hide the keyboard
     * @param editText the view that the keyboard is visible for
     */
    public static void hideKeyboard(Activity activity, View editText) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // editText must be non-null; its window token selects the window whose keyboard is
            // hidden.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Returns the uiMode of the current configuration.
     *
     * The definitions are:
     * private final int UI_MODE_TYPE_APPLIANCE = 0x5;
     * private final int UI_MODE_TYPE_CAR = 0x3;
     * private final int UI_MODE_TYPE_DESK = 0x2;
     * private final int UI_MODE_TYPE_MASK = 0xF;
     * private final int UI_MODE_TYPE_NORMAL  = 0x1;
     * private final int UI_MODE_TYPE_TELEVISION = 0x4;
     * private final int UI_MODE_TYPE_UNDEFINED = 0x0;
     * private final int UI_MODE_TYPE_WATCH = 0x6;
     * private final int UI_MODE_NIGHT_MASK = 0x30;
     * private final int UI_MODE_NIGHT_NO = 0x10;
     * private final int UI_MODE_NIGHT_UNDEFINED = 0x0;
     * private final int UI_MODE_NIGHT_YES = 0x20;
     *
     * @param context the context where to retrieve the configuration from
     * @return an int corresponding to the configuration
     */
    public static int getUIMode(Context context) {
        // The raw value combines type bits and night bits. Mask it with UI_MODE_TYPE_MASK or
        // UI_MODE_NIGHT_MASK before comparing: 0x21 is a normal device in night mode.
        int currentUI = context.getResources().getConfiguration().uiMode;
        return currentUI;
    }

    public static int getThemedColor(Context context, int attributeId) {
        TypedValue resolvedAttr = new TypedValue();
        // The attribute is first resolved through the theme, and the resolved data then serves as
        // the style the color is read from.
        context.getTheme().resolveAttribute(attributeId, resolvedAttr, true);

        TypedArray typedArray = context.obtainStyledAttributes(resolvedAttr.data, new int[]{attributeId});
        // Falls back to white when no color is found.
        int color = typedArray.getColor(0, Color.WHITE);
        // The array goes back to a shared pool, so it must not be read after this call.
        typedArray.recycle();
        return color;
    }

    /**
     * This is the pixel size of the default display for the current rotation, so width and height
     * swap when the device turns.
     */
    public static int getWindowWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public static int getWindowHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    /**
     * Lock the orientation to the current one.  You must be sure to unlock the
     * orientation.
     *
     * @param activity the activity to change the orientation for
     */
    public static void lockOrientation(Activity activity) {
        try {
            // The sensor variants keep the current axis but still allow the 180-degree flip of it.
            switch (activity.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT: {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    break;
                }
                case Configuration.ORIENTATION_LANDSCAPE: {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    break;
                }
                // Any other orientation value leaves the requested orientation unchanged.
                default: {
                    // no current orientation, do nothing;
                }
            }
        } catch (Exception e) {
            // Failures are logged and never thrown, so callers cannot tell whether the lock took
            // effect.
            e.printStackTrace();
        }
    }

    /**
     * Unlock the orientation by restoring the orientation declared for the accounts activity.
     *
     * @param activity the activity to change the orientation for
     */
    public static void unlockOrientation(Activity activity) {
        try {
            // Restores the screenOrientation declared in the manifest for that activity of this
            // package. If no such activity is found, the exception is caught and the current lock
            // stays.
            PackageManager packageManager = VIPApplication.getAppContext().getPackageManager();
            ComponentName componentName = new ComponentName(VIPApplication.getAppContext().getPackageName(), "com.vertifi.vipsample.activities.AccountsActivity");
            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);

            int screenOrientation = activityInfo.screenOrientation;
            activity.setRequestedOrientation(screenOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get a tinted drawable based on the drawable and color.
     *
     * @param context the context
     * @param drawableId the drawable to be tinted
     * @param colorId the color resource
     * @return a tinted drawable version of the drawable with the given color
     */
    public static Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // drawableId must resolve to a drawable. mutate gives this drawable its own state, so the
        // color filter does not reach other uses of the same resource.
        drawable = drawable.mutate();
        // SRC_IN keeps the drawable's alpha shape and replaces every visible pixel with the given
        // color.
        drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, colorId), PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    /**
     * Use a rotate animation to rotate an image view around
     * @param iv the image view to rotate
     * @param degrees the amount of degrees to rotate in animation
     */
    public static void rotateAnimation(ImageView iv, float degrees) {
        // The pivot is the centre of the view.
        RotateAnimation mAnimation = new RotateAnimation(0f, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(400);
        mAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The animation is only attached here and runs on the view's next drawn frames. Without
        // fill-after, the view returns to its original angle after 400 ms.
        iv.setAnimation(mAnimation);
    }

    /**
     * Play an animation set to rotate and scale the image view
     * @param iv the image view to rotate and scale
     * @param startScale the start scale of the animation
     * @param endScale the end scale of the animation
     */
    public static void scaleAndRotateAnimation(ImageView iv, float startScale, float endScale) {
        // These animators set the real view properties, so the view keeps endScale and full
        // opacity after the run. It starts invisible and fades in.
        AnimatorSet mAnimation = new AnimatorSet();
        mAnimation.playTogether(
                ObjectAnimator.ofFloat(iv, "rotation", 0f, 360f),
                ObjectAnimator.ofFloat(iv, "scaleX", startScale, endScale),
                ObjectAnimator.ofFloat(iv, "scaleY", startScale, endScale),
                ObjectAnimator.ofFloat(iv, "alpha", 0f, 1f)
        );
        mAnimation.setDuration(400);
        mAnimation.start();
    }

}
