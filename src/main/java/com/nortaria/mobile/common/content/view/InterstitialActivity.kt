/*
 * Shows a full-screen interstitial whose body, image and actions all come from
 * InterstitialActivityViewModel, which is asked to look up content from the path, area and content
 * UID extras when the activity is created. The activity only reacts to the view model's LiveData:
 * it renders the body as markdown or plain text, loads the image with Picasso, shows or hides a
 * loader dialog, and finishes on close or error. When the view model asks for fingerprint or PIN
 * login, the matching prompt starts with the target URL as an extra, and on RESULT_OK that URL is
 * handed back through onAuthSuccessful. A navigation request opens the URL as a deep link or an
 * external web URL, then closes the interstitial.
 */
package com.nortaria.mobile.common.content.view

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.nortaria.analytics.Analytics
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.android.legacy.view.ProgressHelper
import com.nortaria.mobile.common.activity.BaseOrbActivity
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.content.model.ContentDescriptionModel
import com.nortaria.mobile.common.content.viewmodel.InterstitialActivityViewModel
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.orb.databinding.InterstitialActivityBinding
import com.squareup.picasso.Picasso
import io.noties.markwon.Markwon
import kotlinx.coroutines.launch

class InterstitialActivity : BaseOrbActivity() {

    public companion object {
        public const val EXTRA_PATH: String = "path"
        public const val EXTRA_AREA: String = "area"
        public const val EXTRA_CONTENT_UID: String = "contentUid"
    }
    /**
     * Shared by the fingerprint and PIN prompts, so onActivityResult handles a success from either
     * one the same way.
     */
    private val REQUEST_CODE_BIOMETRIC_PROMPT: Int = 1111
    /**
     * Key under which the target URL goes out to the login prompt and is read back from its result
     * Intent.
     */
    private val EXTRA_URL = "extra_url"
    private lateinit var mBinding: InterstitialActivityBinding
    private val mViewModel: InterstitialActivityViewModel by lazy {
        ViewModelProvider(this).get(InterstitialActivityViewModel::class.java)
    }
    private lateinit var markwon: Markwon
    private var progressHelper: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        markwon = Markwon.create(applicationContext)

        progressHelper = ProgressHelper.createLoader(this)

        // Tablets are locked to landscape, either way round by sensor, and phones to portrait.
        requestedOrientation = if (resources.getBoolean(com.nortaria.mobile.orb.R.bool.is_tablet_device)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        mBinding = DataBindingUtil.setContentView(this, com.nortaria.mobile.orb.R.layout.interstitial_activity)
        // Callers must supply all three extras; if one is missing, the !! throws inside this
        // coroutine.
        lifecycleScope.launch {
            mViewModel.lookupContent(intent.getStringExtra(EXTRA_PATH)!!, intent.getStringExtra(EXTRA_AREA)!!, intent.getStringExtra(EXTRA_CONTENT_UID)!!)
        }
        mBinding.viewmodel = mViewModel
        mBinding.lifecycleOwner = this

        mViewModel.interstitialBody.observe(this, Observer { description ->
            description?.let { updateBodyText(it) }
        })
        mViewModel.navigateToUrlAction.observe(this, Observer { url ->
            url?.let { navigateToWidget(it) }
        })
        mViewModel.finishActivityAction.observe(this, Observer {
            finishActivity()
        })
        mViewModel.errorAction.observe(this, Observer {
            handleErrors()
        })
        mViewModel.showLoadingAction.observe(this, Observer { loading ->
            handleLoading(loading)
        })
        mViewModel.interstitialImageUri.observe(this, Observer { imageUrl ->
            Picasso.with(applicationContext)
                .load("artifact://Image/$imageUrl")
                .into(findViewById<ImageView>(com.nortaria.mobile.orb.R.id.interstitial_image))
        })

        mViewModel.loginWithFingerprintAction.observe(this, Observer { url ->
            url?.let { launchBioLogin(it) }
        })

        mViewModel.loginWithPinAction.observe(this, Observer { url ->
            url?.let { launchPinLogin(it) }
        })

        // Touches outside the window do not close it, so only view model actions, errors or back
        // can end it.
        setFinishOnTouchOutside(false)
    }

    private fun updateBodyText(interstitialBody: ContentDescriptionModel) {
        // Only the exact format "markdown" goes through Markwon; any other value sets the text
        // unchanged.
        when (interstitialBody.format) {
            "markdown" -> {
                markwon.setMarkdown(findViewById<CustomFontTextView>(com.nortaria.mobile.orb.R.id.interstitial_body), interstitialBody.text)
            }
            else -> {
                findViewById<CustomFontTextView>(com.nortaria.mobile.orb.R.id.interstitial_body).text = interstitialBody.text
            }
        }
    }

    private fun handleErrors() {
        finish()
    }

    private fun handleLoading(loading: Boolean) {
        // Does nothing if no loader dialog was created.
        progressHelper?.apply {
            if (loading) show() else dismiss()
        }
    }

    private fun launchBioLogin(url: String) {
        Navigator.showBiometricPrompt(this, REQUEST_CODE_BIOMETRIC_PROMPT, Pair(EXTRA_URL, url))
        // Zero animation resources make the prompt appear with no transition.
        overridePendingTransition(0, 0)
    }

    private fun launchPinLogin(url: String) {
        Navigator.showPinPrompt(this, REQUEST_CODE_BIOMETRIC_PROMPT, Pair(EXTRA_URL, url))
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is acted on, so a cancelled prompt leaves the interstitial open and the
        // view model is not told. A result that lacks the URL extra passes an empty string to
        // onAuthSuccessful.
        if (requestCode == REQUEST_CODE_BIOMETRIC_PROMPT) {
            when (resultCode) {
                RESULT_OK -> {
                    Analytics.logEvent(this, "BiometricLogin", "custom_event", true)
                    val url = data?.getStringExtra(EXTRA_URL) ?: ""
                    mViewModel.onAuthSuccessful(url)
                }
            }
        }
    }

    /**
     * Checks run in order. A URL that begins with the configured base URL always opens as a deep
     * link, even when it is http or https. Any other http or https URL opens as an external web
     * URL. Everything else, and any exception while parsing, falls back to a deep link.
     */
    private fun navigateToWidget(url: String) {
        try {
            val uri = Uri.parse(url)
            if (url.startsWith(ConfigHelper.getInstance(applicationContext).baseUrl)) {
                Navigator.openDeepLink(this, url)
            } else if (uri.scheme?.startsWith("http") == true) {
                Navigator.showExternalWebUrl(this, url)
            } else {
                Navigator.openDeepLink(this, url)
            }
        } catch (e: Exception) {
            Navigator.openDeepLink(this, url)
        }
        // The interstitial closes after every branch, including the exception fallback.
        finish()
        overridePendingTransition(0, 0)
    }

    private fun finishActivity() {
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the loader if it is still showing, so it does not outlive this activity's
        // window.
        progressHelper?.cancel()
    }

    override fun onBackPressed() {
        // The view model hears of the close before the default back handling finishes the
        // activity.
        mViewModel.onClose()
        super.onBackPressed()
    }
}
