package com.nortaria.mobile.orb.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Simple helper function that launches a coroutine using GlobalScope with Dispatchers.Main
 * to lazy-initialize CoroutineScope.Main on app start instead of on first use
 */
fun initCoroutineMainDispatcher() {
    // The returned Job is ignored. Only the launch itself matters.
    GlobalScope.launch(Dispatchers.Main) {
        // no-op, CoroutineScope.Main is initialized in this callstack
    }
}
