/*
 * Loads one content item and shows it as an interstitial, then reports what the user does with it.
 * lookupContent fetches the payload on the IO dispatcher. It keeps either the interstitial itself
 * or a card's popover, then fills the LiveData fields on the main thread through
 * setInterstitialContent. Every button handler goes through postInteraction, which sends the
 * interaction to the repository, logs analytics and, for accept or clickThrough, routes the
 * returned URL through navigateToUrl. That method may first ask for fingerprint or PIN login.
 * interstitial, contentPayLoadModel and path are written by lookupContent and read by every later
 * call, so lookupContent is expected to run first.
 */
package com.nortaria.mobile.common.content.viewmodel

import android.app.Application
import android.util.Pair
import androidx.annotation.VisibleForTesting
import androidx.biometric.BiometricManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.analytics.Analytics
import com.nortaria.android.auth.AuthenticationState
import com.nortaria.android.user.data.UserRepository
import com.nortaria.android.user.data.model.BiometricPermission
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.content.model.ContentCardModel
import com.nortaria.mobile.common.content.model.ContentDescriptionModel
import com.nortaria.mobile.common.content.model.ContentInteractionModel
import com.nortaria.mobile.common.content.model.ContentInterstitialModel
import com.nortaria.mobile.common.content.model.ContentPayloadModel
import com.nortaria.mobile.common.content.model.ContentRepository
import com.nortaria.mobile.common.content.model.ContentSaveInstanceInteractionModel
import com.nortaria.mobile.common.content.model.toJson
import com.nortaria.mobile.common.pin.model.PinRepo
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.MainApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import timber.log.Timber

class InterstitialActivityViewModel(application: Application): AndroidViewModel(application) {
    /**
     * These four repositories and managers are filled by the init block, so they can be used as
     * soon as construction finishes.
     */
    @Inject lateinit var contentRepository: ContentRepository
    @Inject lateinit var pinRepo: PinRepo
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var biometricManager: BiometricManager

    /**
     * Stays null until a lookup finds an interstitial or card content. While it is null,
     * onPrimaryButtonClick does nothing and postInteraction sends a generic interaction with an
     * empty destination.
     */
    var interstitial: ContentInterstitialModel? = null
    var contentPayLoadModel: ContentPayloadModel? = null
    private val app = application
    /**
     * Kept only so that sendAnalyticsEvent can report which path the interaction belongs to.
     */
    var path = ""

    val interstitialImageUri = MutableLiveData<String?>()
    val interstitialContentCategoryLabel = MutableLiveData<String>()
    val showContentCategoryLabel = MutableLiveData<Boolean>()
    val interstitialTitle = MutableLiveData<String?>()
    val interstitialBody = MutableLiveData<ContentDescriptionModel?>()
    val primaryButtonText = MutableLiveData<String?>()
    val secondaryButtonText = MutableLiveData<String?>()
    val borderlessButtonText = MutableLiveData<String?>()
    val showPrimaryButton = MutableLiveData<Boolean>()
    val showSecondaryButton = MutableLiveData<Boolean>()
    val showBorderlessButton = MutableLiveData<Boolean>()
    /**
     * Navigation, finish, error and login requests use SingleLiveEvent, while the display fields
     * above use plain MutableLiveData.
     */
    val navigateToUrlAction = SingleLiveEvent<String?>()
    val finishActivityAction = SingleLiveEvent<Boolean>()
    val showLoadingAction = MutableLiveData<Boolean>()
    val errorAction = SingleLiveEvent<Boolean>()
    val loginWithFingerprintAction = SingleLiveEvent<String?>()
    val loginWithPinAction = SingleLiveEvent<String?>()

    /**
     * The cast needs the Application to be MainApplication, otherwise construction throws
     * ClassCastException.
     */
    init {
        (app as MainApplication).component.inject(this)
    }

    suspend fun lookupContent(path: String, area: String, contentUid: String) {
        this.path = path
        // The repository call runs on IO. The UI updates are relaunched on Main, because assigning
        // LiveData.value requires the main thread.
        withContext(Dispatchers.IO) {
            val dataResult = contentRepository.getContentPayloadModel(
                path = path,
                area = area,
                contentUid = contentUid
            )

            if (dataResult is DataResult.Success) {
                contentPayLoadModel = dataResult.data
                // If the content is neither an interstitial nor a card, interstitial keeps
                // whatever value it already had.
                contentPayLoadModel?.let { it ->
                    if (it.content is ContentInterstitialModel) {
                        interstitial = it.content as ContentInterstitialModel
                    } else if (it.content is ContentCardModel) {
                        interstitial = (it.content as ContentCardModel).popover
                    }

                    // withContext waits for its child coroutines, so lookupContent returns only
                    // after setInterstitialContent, including its "show" or "expand" post, has
                    // finished.
                    launch(Dispatchers.Main) {
                        interstitial?.let { setInterstitialContent(area, it) }
                    }
                }
            } else {
                Timber.e("Could not lookup content from repo!")
                // postValue is used here because this runs on the IO thread.
                errorAction.postValue(true)
            }
        }
    }

    @VisibleForTesting
    private suspend fun setInterstitialContent(
        area: String,
        interstitial: ContentInterstitialModel
    ) {
        (interstitial).viewed = true

        // The "interstitial" area reports "show" and any other area, such as a card popover,
        // reports "expand". Neither kind marks the interstitial dismissed. The post is awaited
        // before the fields below are set.
        if (area == "interstitial") {
            postInteraction("show")
        } else {
            postInteraction("expand")
        }

        interstitialImageUri.value = interstitial.image.mobileImageUri
        interstitialContentCategoryLabel.value = interstitial.overline
        // A null overline leaves this as null rather than false.
        showContentCategoryLabel.value = interstitial.overline?.isNotEmpty()
        interstitialTitle.value = interstitial.headline
        interstitialBody.value = interstitial.description
        // Takes the first button with a matching kind. For example, with buttons [decline,
        // accept], the primary text comes from accept and the borderless text comes from decline.
        // A null button list gives null texts.
        primaryButtonText.value = interstitial.buttons?.find {
            it.interaction.kind == "accept" || it.interaction.kind == "clickThrough"
        }?.text
        secondaryButtonText.value = interstitial.buttons?.find {
            it.interaction.kind == "delay"
        }?.text
        borderlessButtonText.value = interstitial.buttons?.find {
            it.interaction.kind == "decline"
        }?.text
        // Uses the same predicates as the texts above. With a null list, null != null yields
        // false, so the button is hidden.
        showPrimaryButton.value = interstitial.buttons?.find {
            it.interaction.kind == "accept" || it.interaction.kind == "clickThrough"
        } != null
        showSecondaryButton.value = interstitial.buttons?.find {
            it.interaction.kind == "delay"
        } != null
        showBorderlessButton.value = interstitial.buttons?.find {
            it.interaction.kind == "decline"
        } != null

        // Clears the loading flag that postInteraction set, after all fields are filled.
        showLoadingAction.value = false
    }

    /**
     * Used only through tryLock, so overlapping calls are dropped rather than queued.
     */
    private val postInteractionMutex = Mutex()

    @VisibleForTesting
    private suspend fun postInteraction(kind: String) {
        // If the initial "show" post is still running when the user taps delay, the delay post
        // returns here at once. onSecondaryButtonClick then still finishes the activity.
        if (!postInteractionMutex.tryLock()) return
        try {
            // Only the four button kinds mark the interstitial dismissed. show, expand and close
            // leave it unchanged.
            when(kind) {
                "accept",
                "clickThrough",
                "delay",
                "decline" -> {
                    interstitial?.dismissed = true
                }
            }

            // Callers run on the main thread, through viewModelScope or the Main launch in
            // lookupContent, so setting value directly is allowed here.
            showLoadingAction.value = true

            withContext(Dispatchers.IO) {
                // Sends the matching button's own interaction model. Kinds that have no button,
                // such as "show" or "close", get a generic model built from the kind alone.
                val interactionKindJson = interstitial?.buttons?.find {
                    it.interaction.kind == kind
                }?.interaction?.let {
                    interaction -> return@let interaction.toJson()
                } ?: ContentInteractionModel("interaction", kind, null, null).toJson()

                // A missing payload or destination is sent as an empty string. The platform label
                // depends on whether ConfigHelper reports a tablet.
                val dataResult = contentRepository.postInteraction(
                    instanceId = contentPayLoadModel?.instanceId ?: "",
                    contentUid = contentPayLoadModel?.contentUid ?: "",
                    interaction = interactionKindJson,
                    destination = interstitial?.buttons?.find {
                            button -> button.interaction.kind == kind
                    }?.destination?.toJson() ?: "",
                    platform = if (ConfigHelper.getInstance(app).isTablet) {
                        "AndroidTablet"
                    } else {
                        "AndroidPhone"
                    }
                )

                // Logged whether or not the post succeeded.
                sendAnalyticsEvent(kind)

                withContext(Dispatchers.Main) {
                    showLoadingAction.value = false

                    when (dataResult) {
                        is DataResult.Success -> {
                            // Only accept and clickThrough act on a successful response, which is
                            // read as ContentSaveInstanceInteractionModel. A null or empty
                            // destinationUrl raises errorAction instead of navigating.
                            if (kind == "accept" ||
                                kind == "clickThrough") {
                                (dataResult.data as ContentSaveInstanceInteractionModel)
                                    .destinationUrl?.let { destinationUrl ->
                                        if (destinationUrl.isNotEmpty()) {
                                            navigateToUrl(destinationUrl)
                                        } else {
                                            errorAction.call()
                                        }
                                    } ?: run {
                                        errorAction.call()
                                    }
                            }
                        }
                        is DataResult.Error -> {
                            // Failures of any kind are recorded to Crashlytics and surfaced
                            // through errorAction.
                            FirebaseCrashlytics.getInstance().recordException(dataResult.exception)
                            errorAction.call()

                        }
                    }
                }
            }
        } finally {
            // This runs only when tryLock succeeded, because the early return comes before the
            // try. It also runs when the post throws or is cancelled.
            postInteractionMutex.unlock()
        }
    }

    /**
     * Posts the matched button's own kind, accept or clickThrough. Nothing happens if no such
     * button exists.
     */
    fun onPrimaryButtonClick() = viewModelScope.launch {
        interstitial?.let {
            it.buttons?.find { button ->
                button.interaction.kind == "accept" || button.interaction.kind == "clickThrough"
            }?.let { button ->
                postInteraction(button.interaction.kind)
            }
        }
    }

    fun onSecondaryButtonClick() = viewModelScope.launch {
        postInteraction("delay")
        // Called only after postInteraction returns, either once the result is handled or
        // immediately when the mutex was busy.
        finishActivityAction.call()
    }

    fun onBorderlessButtonClick() = viewModelScope.launch {
        postInteraction("decline")
        finishActivityAction.call()
    }

    fun onClose() = viewModelScope.launch {
        // Reports the close but does not request finishing the activity.
        postInteraction("close")
    }

    /**
     * navigateToUrl checks the authentication state again, so if it is still not FULL, another
     * login is requested.
     */
    fun onAuthSuccessful(url: String) {
        navigateToUrl(url)
    }

    @VisibleForTesting
    private fun navigateToUrl(url: String) {
        // Biometrics take priority over the PIN. If neither is set up, the URL is opened even
        // without full authentication.
        if ((app as MainApplication).authenticationState != AuthenticationState.FULL) {
            if (isBioEnabled()) {
                loginWithFingerprintAction.value = url
            } else if (isPinEnabled()) {
                loginWithPinAction.value = url
            } else {
                navigateToUrlAction.value = url
            }
        } else {
            navigateToUrlAction.value = url
        }
    }

    /**
     * @return whether or not the user has biometric fingerprint/id/etc enabled
     */
    @VisibleForTesting
    private fun isBioEnabled(): Boolean {
        //See if the biometric manager is available and if biometric login is enabled in settings
        val isBioAuthAvail = biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        return if (isBioAuthAvail) {
            // The device must be able to authenticate and the user's stored permission must be
            // GRANTED.
            userRepository.userStatus().biometricPermission() == BiometricPermission.GRANTED
        } else {
            false
        }
    }

    /**
     * @return whether the user has a PIN set
     */
    @VisibleForTesting
    private fun isPinEnabled(): Boolean {
        return pinRepo.hasPin()
    }

    @VisibleForTesting
    private fun sendAnalyticsEvent(interactionKind: String) {
        // Every interaction is logged under "content_interstitial" with the current path and the
        // interaction kind.
        Analytics.logEvent(
            app,
            "content_interstitial",
            "custom_event",
            Pair("path", path),
            Pair("interaction", interactionKind)
        )
    }
}
