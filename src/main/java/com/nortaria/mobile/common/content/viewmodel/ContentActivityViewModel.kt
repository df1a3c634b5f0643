/*
 * Fetches content for a screen path from ContentRepository and spreads it over LiveData fields an
 * activity observes, one group per content area: interstitial, header card, body card, menu cards,
 * footer and top ribbon. checkForContent runs at most one fetch at a time in viewModelScope. It
 * posts each area's payload along with its content uid and instance id. It then sets
 * contentRequestCompleteLiveData to true whether the fetch succeeded or failed. Subclasses choose
 * the requested areas by overriding getContentAreaParams, and top-ribbon interactions go back
 * through postInteraction, which a mutex limits to one in flight.
 */
package com.nortaria.mobile.common.content.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.analytics.Analytics
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.content.model.ContentArea
import com.nortaria.mobile.common.content.model.ContentCardModel
import com.nortaria.mobile.common.content.model.ContentFooterCustomModel
import com.nortaria.mobile.common.content.model.ContentFooterModel
import com.nortaria.mobile.common.content.model.ContentInterstitialModel
import com.nortaria.mobile.common.content.model.ContentRepository
import com.nortaria.mobile.common.content.model.DismissInteractionModel
import com.nortaria.mobile.common.content.model.TopRibbonModel
import com.nortaria.mobile.common.content.model.toJson
import com.nortaria.mobile.common.util.PostAuthActionRepo
import com.nortaria.mobile.orb.MainApplication
import com.squareup.picasso.Picasso
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber

/**
 * Open so subclasses can override getContentAreaParams; init casts app to MainApplication, so any
 * other Application type fails at construction.
 */
open class ContentActivityViewModel(val app : Application) : AndroidViewModel(app) {

    /**
     * String values used as interaction kinds, analytics values and the platform field sent with
     * interactions.
     */
    companion object {
        const val INTERACTION = "interaction"
        const val SHOW = "show"
        const val ACCEPT = "accept"
        const val DELAY = "delay"
        const val EXPAND = "expand"
        const val COLLAPSE = "collapse"
        const val CLOSE = "close"
        const val DECLINE = "decline"
        const val ANDROID_PHONE = "AndroidPhone"
        const val ANDROID_TABLET = "AndroidTablet"
        const val INTERSTITIAL = "interstitial"
        const val CLICK_THROUGH = "clickThrough"
    }

    @Inject
    lateinit var contentRepository: ContentRepository

    @Inject
    lateinit var postAuthActionRepo: PostAuthActionRepo

    /**
     * Injection must run here before any method touches the lateinit repositories, or they throw
     * UninitializedPropertyAccessException.
     */
    init {
        (app as MainApplication).component.inject(this)
    }

    /**
     * Holds the current fetch so checkForContent can ignore calls while one is still running.
     */
    private var getContentJob: Job? = null

    /**
     * Read only by sendAnalyticsEvent; checkForContent's parameter shadows it and never writes it,
     * so callers must set it or events carry an empty path.
     */
    var path: String = ""

    val interstitialContentLiveData = MutableLiveData<ContentInterstitialModel>()
    val interstitialContentUidLiveData = MutableLiveData<String>()
    val interstitialInstanceIdLiveData = MutableLiveData<String>()
    val pathLiveData = MutableLiveData<String>()
    /**
     * Starts false and is set true at the end of every fetch; nothing here sets it back to false.
     */
    val contentRequestCompleteLiveData = MutableLiveData(false)
    val contentHeaderCardLiveData = MutableLiveData<ContentCardViewModel>()
    val contentHeaderCardContentUidLiveData = MutableLiveData<String>()
    val contentHeaderCardInstanceIdLiveData = MutableLiveData<String>()
    val contentBodyCardLiveData = MutableLiveData<ContentCardViewModel>()
    val contentBodyCardContentUidLiveData = MutableLiveData<String>()
    val contentBodyCardInstanceIdLiveData = MutableLiveData<String>()
    val contentMenuCardListLiveData = MutableLiveData<List<ContentCardViewModel>>()
    val contentFooterLiveData = MutableLiveData<ContentFooterModel>()
    val contentFooterContentUidLiveData = MutableLiveData<String>()
    val contentFooterInstanceIdLiveData = MutableLiveData<String>()
    val contentTopRibbonLiveData = MutableLiveData<TopRibbonModel>()

    /**
     * A new fetch starts only if there is no job or the last one is no longer active (completed or
     * cancelled); a call made during a fetch is dropped, not queued, even for a different path.
     */
    fun checkForContent(path: String) {
        if (getContentJob == null || getContentJob?.isActive == false) {
            getContentJob = viewModelScope.launch {

                when (val contentResponse =
                    contentRepository.getContent(
                        path,
                        getContentAreaParams()
                    )) {
                    is DataResult.Success -> {
                        // pathLiveData gets the same value once per returned area.
                        contentResponse.data.forEach {
                            pathLiveData.postValue(path)
                            when (it.area) {
                                ContentArea.INTERSTITIAL -> {

                                    // Only the first payload is used; an interstitial already
                                    // marked viewed is neither logged nor shown.
                                    if(!(it.payloads[0].content as ContentInterstitialModel).viewed) {

                                        val extras = arrayOf(
                                            android.util.Pair("path", path),
                                            android.util.Pair(INTERACTION, SHOW)
                                        )
                                        // The show event is logged before the display check below,
                                        // so it is recorded even when shouldDisplayInterstitial
                                        // returns false.
                                        Analytics.logEvent(app, "content_interstitial", "custom_event", *extras)

                                        // A child coroutine, so getContentJob stays active until
                                        // it finishes, but contentRequestCompleteLiveData may be
                                        // posted before these interstitial values arrive.
                                        viewModelScope.launch {
                                            postAuthActionRepo.shouldDisplayInterstitial().let { shouldDisplay ->
                                                if(shouldDisplay) {
                                                    interstitialContentUidLiveData.postValue(it.payloads[0].contentUid)
                                                    interstitialInstanceIdLiveData.postValue(it.payloads[0].instanceId)
                                                    interstitialContentLiveData.postValue((it.payloads[0].content as ContentInterstitialModel))
                                                }
                                            }
                                        }
                                    }
                                }
                                ContentArea.HEADER_CARD -> {
                                    // A card whose popover was dismissed is skipped entirely,
                                    // leaving any earlier value in the LiveData.
                                    if(!(it.payloads[0].content as ContentCardModel).popover.dismissed) {
                                        contentHeaderCardContentUidLiveData.postValue(it.payloads[0].contentUid)
                                        contentHeaderCardInstanceIdLiveData.postValue(it.payloads[0].instanceId)
                                        contentHeaderCardLiveData.postValue(
                                            ContentCardViewModel(
                                                app,
                                                (it.payloads[0].content as ContentCardModel),
                                                it.area
                                            )
                                        )
                                        // fetch() only warms Picasso's cache for the card image so
                                        // it is ready when the card is shown; nothing is displayed
                                        // here.
                                        Picasso.with(app)
                                            .load("artifact://Image/${(it.payloads[0].content as ContentCardModel).image.mobileImageUri}")
                                            .fetch()
                                    }
                                }
                                ContentArea.BODY_CARD -> {
                                    if(!(it.payloads[0].content as ContentCardModel).popover.dismissed) {
                                        contentBodyCardContentUidLiveData.postValue(it.payloads[0].contentUid)
                                        contentBodyCardInstanceIdLiveData.postValue(it.payloads[0].instanceId)
                                        contentBodyCardLiveData.postValue(
                                            ContentCardViewModel(
                                                app,
                                                (it.payloads[0].content as ContentCardModel),
                                                it.area
                                            )
                                        )
                                        Picasso.with(app)
                                            .load("artifact://Image/${(it.payloads[0].content as ContentCardModel).image.mobileImageUri}")
                                            .fetch()
                                    }
                                }
                                ContentArea.MENU_CARD -> {
                                    // Unlike the other areas, every payload is mapped, in order,
                                    // and no dismissed check is applied.
                                    contentMenuCardListLiveData.postValue(it.payloads.map { payload ->
                                        ContentCardViewModel(
                                            app,
                                            payload.content as ContentCardModel,
                                            it.area
                                        )
                                    })
                                }

                                ContentArea.FOOTER_CUSTOM -> {

                                    contentFooterContentUidLiveData.postValue(it.payloads[0].contentUid)
                                    contentFooterInstanceIdLiveData.postValue(it.payloads[0].instanceId)
                                    // The footer wrapper is unwrapped so observers receive the
                                    // inner ContentFooterModel.
                                    contentFooterLiveData.postValue((it.payloads[0].content as ContentFooterCustomModel).content)
                                }

                                ContentArea.TOP_RIBBON -> {
                                    // No uid or instance id is posted separately here;
                                    // postInteraction reads both from the TopRibbonModel itself.
                                    contentTopRibbonLiveData.postValue((it.payloads[0].content as TopRibbonModel))
                                }

                                else -> {
                                }
                            }
                        }
                    }
                    is DataResult.Error -> {
                        // Errors are only logged; no LiveData is cleared, so values from an
                        // earlier successful fetch remain.
                        Timber.e(contentResponse.exception, "Error getting content!")
                    }
                }
                // Runs after either branch, so observers can stop waiting even when the request
                // failed.
                contentRequestCompleteLiveData.postValue(true)
            }
        }
    }

    /**
     * Each pair names an area and an Int passed to getContent unchanged; the default asks only for
     * INTERSTITIAL with 1.
     */
    open fun getContentAreaParams(): Array<Pair<ContentArea, Int>> {
        return arrayOf(Pair(ContentArea.INTERSTITIAL, 1))
    }

    fun clearContentCache(){
        contentRepository.clearCache()
    }

    /**
     * One mutex per ViewModel instance, shared by every postInteraction call.
     */
    private val postInteractionMutex = Mutex()

    /**
     * A call that finds the lock held returns at once without posting or logging, and its Deferred
     * still completes normally with Unit.
     */
    internal suspend fun postInteraction(kind: String, topRibbon: TopRibbonModel) {
        // Skip the interaction if another one is still being posted
        if(!postInteractionMutex.tryLock()) return
        try {
            // The network post runs on the IO dispatcher so the caller's main-thread coroutine is
            // not blocked.
            withContext(Dispatchers.IO){
                contentRepository.postInteraction(
                    topRibbon.instanceId,
                    topRibbon.contentUid,
                    DismissInteractionModel("interaction", kind).toJson(),
                    destination = "",
                    platform = if(ConfigHelper.getInstance(app).isTablet) ANDROID_TABLET else ANDROID_PHONE
                )
                // Analytics is sent only if the post returned without throwing, under the fixed
                // event name content_headermessage.
                sendAnalyticsEvent(kind, "content_headermessage")
            }
        } finally {
            // Unlocking in finally means a failed post cannot leave the mutex held, which would
            // silently drop every later interaction.
            postInteractionMutex.unlock()
        }
    }

    /**
     * Uses the path field, not the path given to checkForContent, so events show whatever value
     * was last assigned to it.
     */
    fun sendAnalyticsEvent(kind: String, event: String){
        val extras = arrayOf(
            android.util.Pair("path", path),
            android.util.Pair(INTERACTION, kind)
        )
        Analytics.logEvent(app, event, "custom_event", *extras)
    }

    /**
     * Lets callers await the post; viewModelScope is cancelled with the ViewModel, and an
     * exception from the post is held in the Deferred and rethrown by await.
     */
    fun postInteractionAsync(kind :String, topRibbon: TopRibbonModel): Deferred<Unit> = viewModelScope.async {
        postInteraction(kind, topRibbon)
    }

}
