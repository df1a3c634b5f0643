/*
 * Hosts a widget screen that reads Args from its intent, shows a drawer toolbar with the given
 * title, and hands the widget action to a RouteService built from the injected routes once the
 * activity is started.
 */
package com.nortaria.android.app.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.nortaria.android.app.scopes.ComponentHolder
import com.nortaria.android.navigation.two.ForegroundActivityTracker
import com.nortaria.android.navigation.two.Route
import com.nortaria.android.navigation.two.RouteService
import com.nortaria.mobile.common.activity.BaseWidgetActivity
import com.nortaria.mobile.common.model.ToolbarButtonInfo
import com.nortaria.mobile.common.model.ToolbarInfo
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.di.component.AppComponent
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class WidgetRouteActivity : BaseWidgetActivity() {

    @Parcelize
    data class Args(val title: String, val widgetAction: Parcelable) : Parcelable

    @Inject lateinit var foregroundActivityTracker: ForegroundActivityTracker
    @Inject lateinit var routes: Set<@JvmSuppressWildcards Route<*>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_route_activity_main)
        ComponentHolder.components.filterIsInstance<AppComponent>().single().inject(this)
        // Both !! throw if the intent has no extras or they hold no Args.
        val args = with(Route) { intent.extras!!.toArgs<Args>()!! }
        setupToolbarAndDrawer(
            ToolbarInfo(
                args.title,
                ToolbarButtonInfo.LeftButton.DRAWER
            )
        )
        val goTo = RouteService(foregroundActivityTracker, routes, this, activityResultRegistry)
        // launchWhenStarted runs the route launch only once the activity reaches STARTED.
        lifecycleScope.launchWhenStarted { launch { goTo.launch(args.widgetAction) } }
    }

    override fun provideFragment(): Fragment? = null
}
