/*
 * Runs AppSettingsRepository against the rig's back end with no log-in, using app ids that the
 * back end answers differently. load blocks on getAppSettings. The repository's later answers
 * (upgrade gate, privacy link, data disclosure) follow the last settings loaded, so the order of
 * loads in each test is part of what it checks.
 */
package com.nortaria.api.afx

import com.nortaria.android.app.configuration.Configuration
import com.nortaria.api.ApiRig
import com.nortaria.api.DataResult
import com.nortaria.api.afx.data.v1.app.AppSettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsRepositoryTest {
    private val rig = ApiRig()
    private val repository = AppSettingsRepository(rig.service(), rig.app, Configuration())

    @After
    fun tearDown() = rig.shutdown()

    /**
     * Blocks on the suspend call so the tests stay plain functions; where only the repository's
     * state afterwards matters, the result is ignored.
     */
    private fun load(appId: String) = runBlocking { repository.getAppSettings(appId) }

    @Test
    fun settingsLoadBeforeLogIn() {
        val settings = (load("orb") as DataResult.Success).data
        assertEquals("market://details?id=com.nortaria.mobile.orb", settings.androidAppStoreURL)
        assertEquals("https://example.com/privacy", repository.getPrivacyPolicyLink())
        assertEquals("3", settings.nativeAppUpgradeMaxDisplayCount)
    }

    @Test
    fun versionGateHasThreeOutcomes() {
        // Each load replaces the state the gate reads: restricted, then warning only, then
        // neither.
        load("orb-restricted")
        assertTrue(repository.hasAppUpgradeRestricted())
        load("orb-warning")
        assertFalse(repository.hasAppUpgradeRestricted())
        assertTrue(repository.hasAppUpgradeWarning())
        load("orb")
        assertFalse(repository.hasAppUpgradeRestricted())
        assertFalse(repository.hasAppUpgradeWarning())
    }

    @Test
    fun unknownAppIsAnError() {
        // After a failed load the gate reads as not restricted.
        assertTrue(load("other") is DataResult.Error)
        assertFalse(repository.hasAppUpgradeRestricted())
    }

    @Test
    fun dataDisclosureShowsUntilAccepted() {
        load("orb")
        assertTrue(repository.shouldShowDataDisclosure())
        // After acceptance, the disclosure stays hidden across a later load of a different app id.
        repository.acceptDataDisclosure()
        assertFalse(repository.shouldShowDataDisclosure())
        load("orb-warning")
        assertFalse(repository.shouldShowDataDisclosure())
    }
}
