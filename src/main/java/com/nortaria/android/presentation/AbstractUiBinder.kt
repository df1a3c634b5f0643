package com.nortaria.android.presentation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base UI binder: events sent by the screen are buffered until the presenter collects them.
 */
abstract class AbstractUiBinder<TModel, TEvent> : UiBinder<TModel, TEvent> {
    private val _events = Channel<TEvent>(Channel.UNLIMITED)
    override val events: Flow<TEvent> = _events.receiveAsFlow()

    protected fun send(event: TEvent) {
        _events.trySend(event)
    }
}
