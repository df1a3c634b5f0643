/*
 * Shows the snapshot view model's data in two lists: placeholder rows while loading, and the real
 * rows after. Four LiveData sources rebuild the real list together. One-shot actions open a
 * content popover, follow a pay now link or close the screen. The data is requested only on the
 * first create.
 */
package com.nortaria.mobile.common.snapshot.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.android.app.navigation.Navigator
import com.nortaria.mobile.common.content.view.ContentActivity
import com.nortaria.mobile.common.snapshot.viewmodel.SnapshotActivityViewModel
import com.nortaria.mobile.orb.R

/**
 * The balance peek before log in, opened from the log-in screen's snapshot button. Log in (the
 * button, or anything that needs the full app) closes it, back to the log-in screen.
 */
class SnapshotActivity : ContentActivity() {
    private val viewModel: SnapshotActivityViewModel by lazy {
        ViewModelProvider(this).get(SnapshotActivityViewModel::class.java)
    }

    override fun getActivityViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.snapshot_activity)
        title = getString(R.string.snapshot_title)

        // This one adapter holds alerts, content cards and accounts together.
        val adapter = SnapshotAccountAdapter(this, this, viewModel)
        findViewById<RecyclerView>(R.id.snapshot_account_list).apply {
            layoutManager = LinearLayoutManager(this@SnapshotActivity)
            this.adapter = adapter
        }
        val loadingAdapter = SnapshotAccountLoadingAdapter(this)
        findViewById<RecyclerView>(R.id.snapshot_loading_list).apply {
            layoutManager = LinearLayoutManager(this@SnapshotActivity)
            this.adapter = loadingAdapter
        }
        findViewById<Button>(R.id.snapshot_log_in_button).setOnClickListener { finish() }

        // Rebuilds the whole list whenever any of the four sources changes, always in the order
        // alerts, header card, accounts, body card. With 2 alerts, a header, 3 accounts and no
        // body card, it shows 6 rows.
        val refresh = Observer<Any?> {
            adapter.setItems(
                viewModel.alertsLiveData.value.orEmpty() +
                    listOfNotNull(viewModel.contentHeaderCardLiveData.value) +
                    viewModel.accountsLiveData.value.orEmpty() +
                    listOfNotNull(viewModel.contentBodyCardLiveData.value)
            )
            // Redraws every row, since the list is rebuilt rather than changed in place.
            adapter.notifyDataSetChanged()
        }
        viewModel.alertsLiveData.observe(this, refresh)
        viewModel.accountsLiveData.observe(this, refresh)
        viewModel.contentHeaderCardLiveData.observe(this, refresh)
        viewModel.contentBodyCardLiveData.observe(this, refresh)
        viewModel.loadingLiveData.observe(this) {
            // The placeholder list is shown only while loading is true.
            findViewById<View>(R.id.snapshot_loading_list).visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.errorLiveData.observe(this) {
            findViewById<TextView>(R.id.snapshot_message).apply {
                text = it
                // A null message hides the text; any other message is shown.
                visibility = if (it == null) View.GONE else View.VISIBLE
            }
        }
        viewModel.expandInterstitialAction.observe(this) {
            // Passes the card's popover and its current card type to expandInterstitial.
            expandInterstitial(it.contentCardModel.popover, it.cardTypeLiveData.value)
        }
        // Pay now links open as deep links and do not close the snapshot.
        viewModel.payNowAction.observe(this) { Navigator.openDeepLink(this, it) }
        viewModel.logInAction.observe(this) { finish() }

        // After a recreation the view model still holds its data, so loading again is skipped.
        if (savedInstanceState == null) viewModel.load()
    }
}
