/*
 * Gives any Activity typed getters for five views by id: a switch, two RecyclerViews, a TextView
 * and a shimmer container. Each read calls findViewById again and caches nothing, so reads only
 * find the views after the activity's content view holding these ids has been set, and repeated
 * reads inside loops repeat the search.
 */
package kotlinx.android.synthetic.main.snapshot_settings

import android.app.Activity
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.nortaria.mobile.orb.R

// The views of R.layout.snapshot_settings that SnapshotSettingsActivity uses, in place of the
// kotlin-android-extensions properties (that compiler plugin no longer runs).
val Activity.snapshot_settings_snapshot_switch: Switch get() = findViewById(R.id.snapshot_settings_snapshot_switch)
val Activity.snapshot_settings_account_toggle_container: RecyclerView get() = findViewById(R.id.snapshot_settings_account_toggle_container)
val Activity.snapshot_settings_loading_recycler_view: RecyclerView get() = findViewById(R.id.snapshot_settings_loading_recycler_view)
val Activity.snapshot_settings_tooltip: TextView get() = findViewById(R.id.snapshot_settings_tooltip)
val Activity.snapshot_settings_loading_shimmer_view_container: ShimmerFrameLayout get() = findViewById(R.id.snapshot_settings_loading_shimmer_view_container)
