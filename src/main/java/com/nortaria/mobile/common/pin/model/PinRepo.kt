package com.nortaria.mobile.common.pin.model

import com.nortaria.android.user.data.UserRepository
import iron.Iron
import javax.inject.Inject

/**
 * The PIN, kept encrypted by the pin Iron; the failed tries are counted in UserRepository.
 */
class PinRepo @Inject constructor(
    private val pinIron: Iron<String>,
    private val userRepository: UserRepository
) {

    fun hasPin(): Boolean = pinIron.exists()

    fun savePin(pin: String) {
        pinIron.write(pin)
        userRepository.resetPinFailureCount()
    }

    fun verifyPin(pin: String): Boolean = pin.length == PIN_LENGTH && pinIron.read() == pin

    fun clearPin() {
        pinIron.delete()
        userRepository.resetPinFailureCount()
    }

    fun incrementPinFailureCount() = userRepository.incrementPinFailureCount()

    fun resetPinFailureCount() = userRepository.resetPinFailureCount()

    fun pinLocked(): Boolean = userRepository.userStatus().pinFailureCount() >= PIN_LOCK_OUT_COUNT

    companion object {
        const val PIN_LENGTH = 4
        // Not given by the tree; the same number of tries as the biometric opt-in allows.
        const val PIN_LOCK_OUT_COUNT = 3
    }
}
