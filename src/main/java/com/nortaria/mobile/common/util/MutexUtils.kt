package com.nortaria.mobile.common.util

import kotlinx.coroutines.sync.Mutex

/**
 * Execute an action while the mutex is locked, if it can get locked, else ignore and
 * return null
 * @param owner Optional. The owner for the mutex
 * @param action The action to execute
 * @return The return value of action
 */
inline fun <T> Mutex.tryWithLock(owner: Any? = null, action: () -> T): T? {
    // Never suspends. A null result can also come from action itself when T is nullable.
    return if (tryLock(owner)) {
        try {
            action()
        } finally {
            unlock(owner)
        }
    } else {
        null
    }
}
