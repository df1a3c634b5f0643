/*
 * Shows the settings screen as one scrolling list built from a ConcatAdapter, with a shimmer list
 * shown in its place while loading. The activity view model supplies the top ribbon and the header
 * and body content cards through LiveData. The card observer classes receive the cards and push
 * them into the two public card adapters. Settings item states come from the fragment's own view
 * model over a broadcast channel, and render sends each one to the loading, complete or error
 * views or to widget navigation. A deep link in the activity intent can select a widget once items
 * are complete, after which the intent data is cleared.
 */
package com.nortaria.mobile.common.settings

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.mobile.common.config.ConfigHelper
import com.nortaria.mobile.common.content.view.ContentCardAdapter
import com.nortaria.mobile.common.content.view.TopRibbonAdapter
import com.nortaria.mobile.common.fragment.WidgetFragment
import com.nortaria.mobile.common.model.ToolbarButtonInfo
import com.nortaria.mobile.common.model.ToolbarInfo
import com.nortaria.mobile.common.ui.CustomFontTextView
import com.nortaria.mobile.common.webview.SettingsWidgetWebViewFragment
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import com.nortaria.mobile.orb.activity.MainActivityViewModel
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class SettingsFragment : WidgetFragment() {

    private lateinit var settingsItemAdapter: SettingsItemAdapter
    private lateinit var shimmerAdapter: SettingsShimmerAdapter
    /**
     * Set in onCreateView and read by HeaderCardObserver to scroll the list.
     */
    lateinit var rootView: View
    private lateinit var activityViewModel: MainActivityViewModel
    private lateinit var mConfig: ConfigHelper
    /**
     * Created on first use in onCreateView and scoped to this fragment through ViewModelProviders.
     */
    private val settingsViewModel:SettingsFragmentViewModel by lazy {
        ViewModelProviders.of(this).get(SettingsFragmentViewModel::class.java)
    }
    /**
     * Public so the card observers can assign their models; they belong to the fragment, not to
     * its view.
     */
    val headerContentCardAdapter = ContentCardAdapter()
    val bodyContentCardAdapter = ContentCardAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mConfig = ConfigHelper.getInstance(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (activity is MainActivity){
            // Resetting both card LiveData values to null before observing means the new observers
            // first receive null rather than a card held from an earlier screen.
            activityViewModel = (activity as MainActivity).activityViewModel as MainActivityViewModel
            activityViewModel.contentHeaderCardLiveData.value = null
            activityViewModel.contentBodyCardLiveData.value = null
            // The card observers are registered before content is requested, so no card result
            // arrives unobserved.
            setContentCards()
            checkForContent()
        }
        mListener.onToolbarChange(ToolbarInfo(getString(R.string.settings_widget_title), ToolbarButtonInfo.LeftButton.DRAWER))
        rootView = inflater.inflate(R.layout.settings, container, false)
        settingsItemAdapter = SettingsItemAdapter(settingsViewModel)
        val topRibbonAdapter = TopRibbonAdapter(activityViewModel)
        // Adapter order sets display order: ribbon, header card, settings items, body card, so
        // scrolling to position 0 reaches the ribbon.
        val concatAdapter = ConcatAdapter(topRibbonAdapter, headerContentCardAdapter, settingsItemAdapter, bodyContentCardAdapter)
        rootView.findViewById<RecyclerView>(R.id.settings_item_list_container)?.also { recyclerView ->
            recyclerView.adapter = concatAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context) }

        shimmerAdapter = SettingsShimmerAdapter(6)
        rootView.findViewById<RecyclerView>(R.id.settings_shimmer_container_recyclerview)?.also { recyclerView ->
            recyclerView.adapter = shimmerAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.itemAnimator = object : DefaultItemAnimator() {}
        }

        activityViewModel.contentTopRibbonLiveData.observe(viewLifecycleOwner, Observer { topRibbonModel ->
            if (topRibbonModel == null || topRibbonModel.dismissed || topRibbonModel.text.isEmpty()) {
                // With no visible ribbon the list gets 16 pixels of top and bottom padding; a
                // shown ribbon removes it.
                rootView.findViewById<RecyclerView>(R.id.settings_item_list_container).setPadding(0, 16, 0, 16)
            } else {
                rootView.findViewById<RecyclerView>(R.id.settings_item_list_container).setPadding(0, 0, 0, 0)
                // A "show" interaction is posted each time a visible ribbon model is delivered,
                // before it reaches the adapter.
                activityViewModel.postInteractionAsync("show", topRibbonModel)
                rootView.findViewById<RecyclerView>(R.id.settings_item_list_container)?.scrollToPosition(0)
                topRibbonAdapter.topRibbonModel = topRibbonModel
            }
        })

        // Each state from the view model's broadcast channel is rendered on the main thread. The
        // subscription is cancelled when the view's lifecycleScope ends.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            settingsViewModel.viewStateBroadcastChannel.openSubscription().consumeEach(::render)
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from widget screens opened from this list.
        headerContentCardAdapter.checkForDismissed()
        bodyContentCardAdapter.checkForDismissed()
    }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun goBack() {}

    override fun onLeftToolbarButtonClicked(callbackInfo: String?) {

    }

    override fun onRightToolbarButtonClicked(callbackInfo: String?) {

    }

    private fun navigateToSettingsWidget(widget: SettingsWidgetItem) {
        if (widget is SettingsWidgetNative) {
            // Native widgets open their destination activity; all others load in a web view
            // fragment.
            Navigator.showDestination(this, widget.destinationActivity)
        } else {
            // The config base URL and widget URL are joined as plain strings, with no separator
            // added between them.
            mListener.replaceFragment(SettingsWidgetWebViewFragment.newInstance(mConfig.baseUrl + widget.url))
        }
    }

    /**
     * As an expression body, this when has no else branch, so each new SettingsViewState subtype
     * needs its own branch here.
     */
    private fun render(settingsViewState: SettingsViewState) =
        when (settingsViewState) {
            is SettingsViewState.Loading -> renderLoading(settingsViewState)
            is SettingsViewState.Complete -> renderComplete(settingsViewState)
            is SettingsViewState.Error -> renderError(settingsViewState)
            is SettingsViewState.LoadWidget -> navigateToSettingsWidget(settingsViewState.widget)
        }

    private fun renderLoading(state: SettingsViewState.Loading) {

        // The view!! calls rely on render running only in the view lifecycle scope, which is
        // cancelled when the view is destroyed.
        view!!.findViewById<RecyclerView>(R.id.settings_item_list_container)?.also { recyclerView ->
            recyclerView.visibility = View.GONE
        }

        view!!.findViewById<ShimmerFrameLayout>(R.id.settings_shimmer_container)?.also { shimmerFrameLayout ->
            shimmerFrameLayout.visibility = View.VISIBLE
            shimmerFrameLayout.startShimmer()
        }
        view!!.findViewById<CustomFontTextView>(R.id.settings_error_message)?.also { errorMsgTextView ->
            errorMsgTextView.visibility = View.GONE
        }
        view!!.findViewById<ImageView>(R.id.settings_error_icon)?.also { errorImageView ->
            errorImageView.visibility = View.GONE
        }
    }

    private fun renderComplete(state: SettingsViewState.Complete) {
        // The NativeTab value is read first from the URI in the "route" query parameter, then from
        // the outer link; a route value of "/settings?NativeTab=Privacy" yields "Privacy".
        activity?.intent?.data?.also { deepLinkUri ->
            val routeQueryParam = deepLinkUri.getQueryParameter("route") ?: ""
            val routeUri = Uri.parse(routeQueryParam)
            val deepLinkParam = routeUri?.getQueryParameter("NativeTab") ?: deepLinkUri.getQueryParameter("NativeTab")
            if (deepLinkParam != null) {
                // The first widget whose URL carries a NativeTab equal to the value, ignoring
                // case, is clicked through the view model.
                state.widgets.firstOrNull { widgetItem ->
                    Uri.parse(widgetItem.url).getQueryParameter("NativeTab")?.equals(deepLinkParam, true) ?: false
                }?.also { widgetFound ->
                    settingsViewModel.click(widgetFound)
                }
                // The intent data is cleared only when a NativeTab value was found, so a later
                // Complete state does not click again; a link without one stays.
                activity?.intent?.data = null
            }
        }
        settingsItemAdapter.submitList(state.widgets)
        settingsItemAdapter.notifyDataSetChanged()

        view!!.findViewById<RecyclerView>(R.id.settings_item_list_container)?.also { recyclerView ->
            recyclerView.visibility = View.VISIBLE
        }

        // Stopping the shimmer along with hiding it ends the animation started in renderLoading.
        view!!.findViewById<ShimmerFrameLayout>(R.id.settings_shimmer_container)?.also { shimmerFrameLayout ->
            shimmerFrameLayout.visibility = View.GONE
            shimmerFrameLayout.stopShimmer()
        }
        view!!.findViewById<CustomFontTextView>(R.id.settings_error_message)?.also { errorMsgTextView ->
            errorMsgTextView.visibility = View.GONE
        }
        view!!.findViewById<ImageView>(R.id.settings_error_icon)?.also { errorImageView ->
            errorImageView.visibility = View.GONE
        }
    }

    private fun renderError(state: SettingsViewState.Error) {

        view!!.findViewById<RecyclerView>(R.id.settings_item_list_container)?.also { recyclerView ->
            recyclerView.visibility = View.GONE
        }

        view!!.findViewById<ShimmerFrameLayout>(R.id.settings_shimmer_container)?.also { shimmerFrameLayout ->
            shimmerFrameLayout.visibility = View.GONE
            shimmerFrameLayout.stopShimmer()
        }
        // The error message comes straight from the state and is shown with the icon while the
        // list and shimmer are hidden.
        view!!.findViewById<CustomFontTextView>(R.id.settings_error_message)?.also { errorMsgTextView ->
            errorMsgTextView.text = state.errorMsg
            errorMsgTextView.visibility = View.VISIBLE
        }
        view!!.findViewById<ImageView>(R.id.settings_error_icon)?.also { errorImageView ->
            errorImageView.visibility = View.VISIBLE
        }
    }

    private fun checkForContent() {
        // Stores the settings path on the shared activity view model, then requests content for
        // that same path.
        if (activity is MainActivity) {
            (activity as MainActivity).activityViewModel.path = "/mobile/Settings"
            (activity as MainActivity).activityViewModel.checkForContent("/mobile/Settings")
        }
    }

    private fun setContentCards() {
        // The observers use viewLifecycleOwner, so they are removed when this view is destroyed
        // and added again with the next one.
        if (activity == null || activity !is MainActivity) return
        activityViewModel.contentHeaderCardLiveData.observe(viewLifecycleOwner, HeaderCardObserver(this))
        activityViewModel.contentBodyCardLiveData.observe(viewLifecycleOwner, BodyCardObserver(this))
    }
}
