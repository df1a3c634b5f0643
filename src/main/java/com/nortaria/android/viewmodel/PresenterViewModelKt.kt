@file:JvmName("PresenterViewModelKt")

package com.nortaria.android.viewmodel

import com.nortaria.android.presentation.Presenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Starts a [Presenter] in its own job on [dispatcher] and returns a [PresenterViewModel]
 * that cancels that job when cleared.
 */
fun Presenter<*, *>.start(
        dispatcher: CoroutineDispatcher
): PresenterViewModel = PresenterViewModel(
        this,
        GlobalScope.launch(dispatcher) {
          // Runs in GlobalScope, so only cancelling the returned job stops it.
          start()
        }
)
