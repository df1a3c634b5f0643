package com.nortaria.android.presentation

import android.content.Intent
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.mobile.orb.R
import com.nortaria.mobile.orb.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Logs in on the app's main screen, as a member does, opens its drawer and taps an item: the screen that the item starts. */
fun fromDrawer(item: String): Intent {
    logIn()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.onAuthenticated()
    main.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false) // as its toolbar button does
    val drawer = main.findViewById<RecyclerView>(R.id.recycler_view)
    until("the drawer's $item", { drawer.texts() }) { item in drawer.texts() }
    // the landing widget and the steps after log in, started together once the navigation has come
    until("the landing widget") { shadowOf(main).peekNextStartedActivity() != null }
    while (started(main) != null) Unit
    drawer.row(item).performClick()
    return started(main)!!
}
