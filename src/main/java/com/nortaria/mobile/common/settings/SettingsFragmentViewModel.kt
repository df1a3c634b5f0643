package com.nortaria.mobile.common.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.nortaria.android.user.data.UserInfoRepository
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.settings.digitalid.DigitalIdSettingsActivity
import com.nortaria.mobile.common.settings.snapshot.SnapshotSettingsActivity
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import javax.inject.Inject
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

/**
 * The settings list: the signed-in user's profile row, then the native settings screens.
 */
class SettingsFragmentViewModel(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var userInfoRepository: UserInfoRepository

    val viewStateBroadcastChannel = ConflatedBroadcastChannel<SettingsViewState>(SettingsViewState.Loading)

    init {
        (application as MainApplication).component.inject(this)
        viewModelScope.launch {
            viewStateBroadcastChannel.offer(
                when (val userInfo = userInfoRepository.getUserInfo()) {
                    is DataResult.Success -> SettingsViewState.Complete(listOf(
                        SettingsWidgetProfile(userInfo.data.name ?: "", userInfo.data.nickname ?: ""),
                        SettingsWidgetNative("DigitalId", R.string.settings_widget_digital_id, "/Mobile/Settings?NativeTab=DigitalId",
                            DigitalIdSettingsActivity::class.java, R.drawable.ic_outline_lock_black_24px),
                        SettingsWidgetNative("Snapshot", R.string.snapshot_settings_title, "/Mobile/Settings?NativeTab=Snapshot",
                            SnapshotSettingsActivity::class.java, R.drawable.ic_outline_info_24px)
                    ))
                    is DataResult.Error -> SettingsViewState.Error(userInfo.exception.localizedMessage ?: "")
                }
            )
        }
    }

    fun click(item: SettingsWidgetItem) {
        viewStateBroadcastChannel.offer(SettingsViewState.LoadWidget(item))
    }
}
