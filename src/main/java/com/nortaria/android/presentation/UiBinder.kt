package com.nortaria.android.presentation

import kotlinx.coroutines.flow.Flow

/**
 * Renders models on a screen and emits the user's events.
 */
interface UiBinder<TModel, TEvent> {
    val events: Flow<TEvent>

    fun render(model: TModel, previousModel: TModel?)
}
