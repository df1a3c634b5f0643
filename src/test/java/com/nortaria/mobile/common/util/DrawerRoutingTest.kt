/*
 * Checks DrawerUtils' lookups against a navigation JSON stored in DataCache under NAVIGATION, and
 * checks which fragment class WidgetRouteHelper picks for a route. tearDown clears the cache after
 * each test, so one test's navigation cannot leak into the next.
 */
package com.nortaria.mobile.common.util

import android.content.Context
import com.nortaria.android.data.cache.DataCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrawerRoutingTest {
    /**
     * One native item and one web item, so lookups by name, URL and keyword each have a known
     * entry to match.
     */
    private val navigation = """{"menuItems":[
        {"name":"settings","displayName":"Settings","url":"/mobile/settings","useNative":true},
        {"name":"transfers","displayName":"Transfers","url":"/mobile/transfers?tab=1","useNative":false}]}"""

    @After
    fun tearDown() = DataCache.clearCache()

    @Test
    fun drawerItemsComeFromTheCachedNavigation() {
        DataCache.setValue("NAVIGATION", navigation)
        // Matching ignores case and the query string: a native URL with ?x=1 and a mixed-case web
        // path both resolve, while an unknown native route and null give null.
        assertEquals("Settings", DrawerUtils.getWidgetByUrl("native://settings?x=1")!!.displayName)
        assertEquals("transfers", DrawerUtils.getWidgetByUrl("https://bank.example/Mobile/Transfers")!!.name)
        assertEquals("settings", DrawerUtils.getLandingWidget()!!.name)
        // The keyword resolves to the item's full stored url, including its query.
        assertEquals("/mobile/transfers?tab=1", DrawerUtils.getRouteByKeyword("Transfer"))
        assertNull(DrawerUtils.getWidgetByUrl("native://unknown"))
        assertNull(DrawerUtils.getWidgetByUrl(null))
    }

    @Test
    fun noOrBrokenNavigationGivesAnEmptyDrawer() {
        // With no NAVIGATION value, and then with unparsable JSON, the lookups return null or an
        // empty list instead of throwing.
        assertNull(DrawerUtils.getLandingWidget())
        DataCache.setValue("NAVIGATION", "{not json")
        assertEquals(0, DrawerUtils.getMenuItems().size)
        assertNull(DrawerUtils.getRouteByKeyword("BillPayV2"))
    }

    @Test
    fun nativeRoutesNameTheirFragmentAndEverythingElseIsAWebPage() {
        val helper = WidgetRouteHelper.getInstance(RuntimeEnvironment.getApplication() as Context)
        // A native route maps to its fragment class name regardless of case and query; an unknown
        // native route and a plain path both fall back to the web view fragment.
        assertEquals("com.nortaria.mobile.common.settings.SettingsFragment", helper.getFragmentPath("native://Settings?tab=2"))
        assertEquals(WidgetRouteHelper.WEB_VIEW_FRAGMENT, helper.getFragmentPath("native://unknown"))
        assertEquals(WidgetRouteHelper.WEB_VIEW_FRAGMENT, helper.getFragmentPath("/Mobile/Settings"))
    }
}
