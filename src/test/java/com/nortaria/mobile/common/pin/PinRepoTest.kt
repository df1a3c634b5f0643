package com.nortaria.mobile.common.pin

import com.nortaria.android.user.data.UserRepository
import com.nortaria.api.ApiProviders
import com.nortaria.mobile.common.pin.model.PinRepo
import com.nortaria.mobile.common.pin.model.getPinRules
import com.nortaria.stubs.keystore.AndroidKeyStoreProvider
import iron.Converter
import iron.Furnace
import iron.cipher.AndroidCipher
import iron.cipher.Algorithm
import iron.storage.SharedPreferencesStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PinRepoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val users = UserRepository.getInstance(app).apply { reset() }
    private val repo = PinRepo(
        Furnace(Converter.GsonFactory(ApiProviders.gson())).smelt(
            AndroidCipher(app, Algorithm.RSA_ECB_PKCS1).also { AndroidKeyStoreProvider.install() },
            SharedPreferencesStorage(app, "iron"), "pin"
        ),
        users
    )

    @Test
    fun aSavedPinIsKeptEncryptedAndVerified() {
        repo.savePin("2580")
        assertTrue(repo.hasPin())
        assertFalse(app.getSharedPreferences("iron", 0).all.values.any { it.toString().contains("2580") })
        assertTrue(repo.verifyPin("2580"))
        assertFalse(repo.verifyPin("2581"))
        assertFalse(repo.verifyPin("25800"))
    }

    @Test
    fun theThirdWrongTryLocksAndClearingStartsTheCountAfresh() {
        repo.savePin("2580")
        repeat(2) { repo.incrementPinFailureCount() }
        assertFalse(repo.pinLocked())
        repo.incrementPinFailureCount()
        assertTrue(repo.pinLocked())
        repo.clearPin()
        assertFalse(repo.hasPin())
        assertFalse(repo.pinLocked())
    }

    @Test
    fun theRulesRefuseRepeatedAndRunningDigits() {
        val rules = getPinRules(app)
        fun broken(pin: String) = rules.count { !it.evaluate(pin) }
        assertEquals(0, broken("2580"))
        assertEquals(1, broken("7777"))
        assertEquals(1, broken("3456"))
        assertEquals(1, broken("9876"))
    }
}
