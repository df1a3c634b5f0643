package com.nortaria.mobile.common.settings.snapshot

import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.ApiProviders
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleAdapter
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleHandler
import com.nortaria.mobile.common.components.accounttoggle.AccountToggleViewModel
import com.nortaria.mobile.orb.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SnapshotSettingsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val repo = SnapshotSettingsRepo()
    private val scope = MainScope()

    private fun account(id: String, name: String) = ApiProviders.gson().fromJson(
        """{"accountId": "$id", "accountNickName": "$name", "type": "Savings",
           "customData": {"valuePair": [{"name": "MaskedAccountNumber", "value": "*$id"}]}}""", Account::class.java)

    private fun rows(enabled: Boolean): Pair<List<AccountToggleViewModel>, RecyclerView> {
        val toggles = listOf(account("1", "Savings"), account("2", "Checking"), account("3", "Visa"))
            .map { AccountToggleViewModel(it, false, enabled, scope) }
        val handler = object : AccountToggleHandler {
            override fun click(accountId: String) {
                scope.launch { toggles.first { it.getAccountId() == accountId }.toggleAccount() }
            }
        }
        val adapter = AccountToggleAdapter(activity, handler)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.submitList(toggles)
        ShadowLooper.idleMainLooper()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return toggles to list
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.getChildAt(position).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun twoAccountsChosenAreSavedAndReadBack() {
        assertEquals(SnapshotSettings(emptyList(), SnapshotEnabledState.Disabled, 3), repo.getSnapshotSettings(activity))
        val (toggles, list) = rows(enabled = true)
        assertEquals("Checking", list.getChildAt(1).findViewById<TextView>(R.id.account_toggle_name).text.toString())
        assertEquals("*2", list.getChildAt(1).findViewById<TextView>(R.id.account_toggle_number).text.toString())
        tap(list, 0)
        tap(list, 2)
        assertEquals(listOf(true, false, true), toggles.map { it.checked.value })
        assertEquals(true, list.getChildAt(2).findViewById<CheckBox>(R.id.account_toggle_checkbox).isChecked)

        val chosen = toggles.filter { it.checked.value == true }.map { it.getAccountId() }
        repo.setSnapshotSettings(activity, SnapshotSettings(chosen, SnapshotEnabledState.Enabled, toggles.size))
        assertEquals(SnapshotSettings(listOf("1", "3"), SnapshotEnabledState.Enabled, 3), repo.getSnapshotSettings(activity))
    }

    @Test
    fun togglesAreInertWhileDisabledAndAResetIsNotAFirstLaunch() {
        val (toggles, list) = rows(enabled = false)
        tap(list, 0)
        assertEquals(listOf(false, false, false), toggles.map { it.checked.value })
        assertEquals(false, list.getChildAt(0).findViewById<CheckBox>(R.id.account_toggle_checkbox).isEnabled)

        repo.setSnapshotSettings(activity, SnapshotSettings(listOf("1"), SnapshotEnabledState.Enabled, 3))
        repo.reset(activity)
        assertEquals(SnapshotSettings(emptyList(), SnapshotEnabledState.Disabled, 0), repo.getSnapshotSettings(activity))
    }
}
