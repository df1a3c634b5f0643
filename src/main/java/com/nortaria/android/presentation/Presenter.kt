package com.nortaria.android.presentation

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow

/**
 * Turns user events into models to render; runs while [start] is suspended.
 */
interface Presenter<TModel, TEvent> {
    val models: Flow<TModel>
    val events: SendChannel<TEvent>

    suspend fun start()
}
