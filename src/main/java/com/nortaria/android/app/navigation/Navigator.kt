/*
 * Each method builds an intent for one screen or outside app and starts it at once; nothing is
 * kept between calls. Methods that take a plain Context pass the intent through the private from
 * extension, which adds FLAG_ACTIVITY_NEW_TASK unless the context is an Activity, so they can be
 * called from application or service contexts. Methods that take an Activity start screens in that
 * activity's task. The prompt and camera-instruction methods use startActivityForResult, so the
 * outcome reaches the caller's onActivityResult under the given request code. The two showWidget
 * overloads reuse a widget screen or MainActivity that is already open instead of stacking a new
 * one where they can.
 */
package com.nortaria.android.app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.apptentive.android.sdk.Apptentive
import com.nortaria.android.biometrics.BiometricPromptActivity
import com.nortaria.android.digitalid.onboarding.DigitalIdOnboardingActivity
import com.nortaria.android.digitalid.verification.DigitalIdVerificationActivity
import com.nortaria.android.integration.p2p.fis.FisDigitalPaymentsActivity
import com.nortaria.mobile.common.activity.BaseWidgetActivity
import com.nortaria.mobile.common.activity.DownloadManagerActivity
import com.nortaria.mobile.common.activity.WidgetActivity
import com.nortaria.mobile.common.content.view.InterstitialActivity
import com.nortaria.mobile.common.message.PayloadModel
import com.nortaria.mobile.common.pin.view.PinPromptActivity
import com.nortaria.mobile.common.settings.SettingsFragment
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.webview.ExternalWebViewActivity
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.widgets.remotedeposit.vertifi.VIPConstants
import com.nortaria.mobile.widgets.remotedeposit.vertifi.activities.CameraInstructionActivity

/**
 * Opens the app's screens and the outside apps it hands over to.
 */
object Navigator {
    /**
     * Extra keys put on intents by showPdfDownload and showExternalWebUrl; EXTRA_URL serves both.
     */
    const val EXTRA_URL = "url"
    const val EXTRA_FILENAME = "filename"
    const val EXTRA_TITLE = "title"

    /** Started from a context that is no activity, a screen needs a task of its own. */
    private fun Intent.from(context: Context): Intent =
        if (context is Activity) this else addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    @JvmStatic
    fun showPdfDownload(context: Context, url: String?, filename: String?) {
        // url and filename may be null and are then stored as null extras rather than left out.
        context.startActivity(Intent(context, DownloadManagerActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_FILENAME, filename)
            .from(context))
    }

    /** Throws ActivityNotFoundException when no app views PDFs. */
    @JvmStatic
    fun launchPdfViewer(activity: Activity, uri: Uri) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read a content uri owned by this
        // app. No NEW_TASK flag is added, since an Activity is required here.
        activity.startActivity(Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    @JvmStatic
    @JvmOverloads
    fun showExternalWebUrl(context: Context, url: String, title: String? = null) {
        context.startActivity(Intent(context, ExternalWebViewActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE, title)
            .from(context))
    }

    /**
     * Shows a widget in the widget screen that asks, or else in a new widget screen.
     */
    @JvmStatic
    fun showWidget(context: Context, route: String, fragmentPath: String) {
        // Here route comes before fragmentPath, while the Activity overload and
        // WidgetActivity.newIntent take fragmentPath first; both are Strings, so swapping them
        // still compiles.
        if (context is BaseWidgetActivity) {
            context.showWidget(route, fragmentPath)
        } else {
            // The new widget screen gets no display name.
            context.startActivity(WidgetActivity.newIntent(context, fragmentPath, route, null).from(context))
        }
    }

    /**
     * Shows a widget in a new widget screen; the settings widget, which MainActivity hosts, in
     * MainActivity, brought back over the screens above it.
     */
    @JvmStatic
    fun showWidget(activity: Activity, fragmentPath: String, route: String, displayName: String?) {
        // Any widget other than SettingsFragment opens in its own WidgetActivity, carrying
        // displayName.
        if (fragmentPath != SettingsFragment::class.java.name) {
            activity.startActivity(WidgetActivity.newIntent(activity, fragmentPath, route, displayName))
        } else if (activity is MainActivity) {
            // Already in MainActivity, so settings is shown there and nothing is started.
            activity.showWidget(route, fragmentPath)
        } else {
            // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing MainActivity and
            // delivers this intent to it through onNewIntent instead of recreating it. displayName
            // is not passed on in this branch.
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra(MainActivity.EXTRA_ROUTE, route)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
    }

    @JvmStatic
    fun showFisDigitalPayments(activity: Activity?, url: String) {
        // A null activity makes the call do nothing, so callers need no null check.
        activity?.startActivity(Intent(activity, FisDigitalPaymentsActivity::class.java)
            .putExtra(FisDigitalPaymentsActivity.EXTRA_APPLICATION_URL, url))
    }

    @JvmStatic
    fun launchApplicationDetailsSettings(context: Context) {
        // The package uri selects this app's own page in the system App info settings.
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)).from(context))
    }

    @JvmStatic
    fun showInterstitial(activity: Activity, contentUid: String?, path: String?, area: String?) {
        // All three values may be null and are then passed as null extras.
        activity.startActivity(Intent(activity, InterstitialActivity::class.java)
            .putExtra(InterstitialActivity.EXTRA_CONTENT_UID, contentUid)
            .putExtra(InterstitialActivity.EXTRA_PATH, path)
            .putExtra(InterstitialActivity.EXTRA_AREA, area))
    }

    /** The extra comes back in the result, as the prompt returns its own intent. */
    @JvmStatic
    fun showBiometricPrompt(activity: Activity, requestCode: Int, extra: Pair<String, String>) {
        // requestCode lets the caller's onActivityResult tell this prompt's outcome apart from
        // other results.
        activity.startActivityForResult(Intent(activity, BiometricPromptActivity::class.java)
            .putExtra(extra.first, extra.second), requestCode)
    }

    @JvmStatic
    fun showPinPrompt(activity: Activity, requestCode: Int, extra: Pair<String, String>) {
        // Mirrors showBiometricPrompt: it starts PinPromptActivity's authenticate intent with the
        // caller's single extra attached.
        activity.startActivityForResult(PinPromptActivity.newIntentAuthenticate(activity)
            .putExtra(extra.first, extra.second), requestCode)
    }

    /** A link into the app itself, handled by whichever of its screens claims it. */
    @JvmStatic
    fun openDeepLink(activity: Activity, url: String) {
        // setPackage limits resolution to this app, so no browser or other app can take the link.
        // If no screen here claims it, startActivity throws ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.packageName))
    }

    @JvmStatic
    fun showDestination(fragment: Fragment, destination: Class<out Activity>) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        fragment.startActivity(Intent(fragment.requireContext(), destination))
    }

    @JvmStatic
    fun showDigitalIdOnboarding(context: Context) {
        context.startActivity(Intent(context, DigitalIdOnboardingActivity::class.java).from(context))
    }

    @JvmStatic
    fun showDigitalIdVerification(context: Context, requestId: String) {
        // The request id travels wrapped in a PayloadModel under the literal key payloadModel, not
        // under one of the EXTRA_ constants.
        context.startActivity(Intent(context, DigitalIdVerificationActivity::class.java)
            .putExtra("payloadModel", PayloadModel(requestId))
            .from(context))
    }

    @JvmStatic
    fun showDigitalIdSettings(context: Context) {
        context.startActivity(Intent(context, DigitalIdSettingsActivity::class.java).from(context))
    }

    @JvmStatic
    fun showMessageCenter(context: Context) {
        // Delegates to the Apptentive SDK instead of building an intent, so the from extension is
        // not applied.
        Apptentive.showMessageCenter(context)
    }

    @JvmStatic
    fun openDialer(context: Context, phoneNumber: String) {
        // ACTION_DIAL only fills in the number in the dialer; the user places the call, so no call
        // permission is needed.
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")).from(context))
    }

    @JvmStatic
    fun showVertifiInstructions(activity: Activity, isFront: Boolean, requestCode: Int) {
        // The front or back flag goes under VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT, and the
        // result returns under requestCode.
        activity.startActivityForResult(Intent(activity, CameraInstructionActivity::class.java)
            .putExtra(VIPConstants.VIP_INTENT_EXTRA_DEPOSIT_ISFRONT, isFront), requestCode)
    }
}
