/*
 * Builds the settings list once and publishes it on a conflated channel, starting from Loading. It
 * fetches user info and the settings widget's settings in one coroutine. A failed user fetch gives
 * an Error state. A failed widget settings fetch only falls back to default settings. A row tap
 * publishes LoadWidget in place of the list.
 */
package com.nortaria.mobile.common.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.nortaria.android.user.data.UserInfoRepository
import com.nortaria.api.DataResult
import com.nortaria.api.orbfx.WidgetSettings
import com.nortaria.api.services.OrbfxApiService
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.settings.pin.PinSettingsActivity
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsActivity
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

/**
 * The settings list: the signed-in user's profile row, the web settings pages (notifications only
 * while the settings widget's settings display that tab), then the native settings screens.
 */
class SettingsFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled by the inject call in init, before the coroutine that reads it starts.
     */
    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    @Inject
    lateinit var orbfxApiService: OrbfxApiService

    /**
     * Conflated, so a subscriber gets only the latest state. One that joins after a tap sees
     * LoadWidget, not Complete.
     */
    val viewStateBroadcastChannel = ConflatedBroadcastChannel<SettingsViewState>(SettingsViewState.Loading)

    init {
        (application as MainApplication).component.inject(this)
        // Both fetches run in order inside viewModelScope. Clearing the view model cancels them
        // before any state is offered.
        viewModelScope.launch {
            // The widget settings are still fetched when this returns an error, even though the
            // Error state doesn't use them.
            val userInfo = userInfoRepository.getUserInfo()
            // Any failure is caught here. The notifications row then depends on the default
            // WidgetSettings' display_notifications_tab.
            val widgetSettings = runCatching { orbfxApiService.getSettingsWidgetSettingsAsync() }.getOrDefault(WidgetSettings())
            // listOfNotNull drops the notifications row when takeIf returns null. Everything else
            // keeps its fixed order: profile, accounts, notifications, digital id, snapshot, PIN.
            viewStateBroadcastChannel.offer(
                when (userInfo) {
                    is DataResult.Success -> SettingsViewState.Complete(listOfNotNull(
                        SettingsWidgetProfile(userInfo.data.name ?: "", userInfo.data.nickname ?: ""),
                        SettingsWidgetItem("Accounts", R.string.settings_widget_accounts, "/Mobile/Settings?NativeTab=Accounts",
                            R.drawable.ic_accounts_24px),
                        SettingsWidgetItem("NotificationSettings", R.string.settings_widget_notifications,
                            "/Mobile/NotificationSettings?NativeTab=NotificationSettings", R.drawable.ic_outline_info_24px)
                            .takeIf { widgetSettings.display_notifications_tab },
                        SettingsWidgetNative("DigitalId", R.string.settings_widget_digital_id, "/Mobile/Settings?NativeTab=DigitalId",
                            DigitalIdSettingsActivity::class.java, R.drawable.ic_outline_lock_black_24px),
                        SettingsWidgetNative("Snapshot", R.string.snapshot_settings_title, "/Mobile/Settings?NativeTab=Snapshot",
                            SnapshotSettingsActivity::class.java, R.drawable.ic_outline_info_24px),
                        SettingsWidgetNative("Pin", R.string.settings_widget_pin, "/Mobile/Settings?NativeTab=Pin",
                            PinSettingsActivity::class.java, R.drawable.ic_outline_lock_black_24px)
                    ))
                    is DataResult.Error -> SettingsViewState.Error(userInfo.exception.localizedMessage ?: "")
                }
            )
        }
    }

    /**
     * Replaces the current state in the conflated channel. The list is not offered again
     * afterward.
     */
    fun click(item: SettingsWidgetItem) {
        viewStateBroadcastChannel.offer(SettingsViewState.LoadWidget(item))
    }
}
