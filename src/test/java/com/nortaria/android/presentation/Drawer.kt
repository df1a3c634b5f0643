package com.nortaria.android.presentation

import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.common.webview.WebRig

/** Logs in on the app's main screen, as a member does, opens its drawer and taps an item: the screen that the item starts. */
fun fromDrawer(item: String): Intent {
    val main = WebRig.mainActivity().also { WebRig.logIn(it) } // the landing widget and the steps after log in taken
    main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false) // as its toolbar button does
    val drawer = main.findViewById<RecyclerView>(R.id.recycler_view)
    until("the drawer's $item", { drawer.texts() }) { item in drawer.texts() }
    drawer.row(item).performClick()
    return started(main)!!
}
