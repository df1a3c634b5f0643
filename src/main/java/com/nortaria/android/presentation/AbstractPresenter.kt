/*
 * Keeps the newest model in a conflated broadcast channel exposed as a flow, and handles events
 * from a rendezvous channel one at a time after start; onStart publishes initialModel by default.
 */
package com.nortaria.android.presentation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * Base presenter implementation.
 */
abstract class AbstractPresenter<TModel, TEvent> : Presenter<TModel, TEvent> {

    /**
     * Only the newest model is kept; a slow collector skips intermediate ones.
     */
    private val _models = ConflatedBroadcastChannel<TModel>()
    override val models: Flow<TModel> = _models.asFlow()

    internal val _events: Channel<TEvent> = Channel(Channel.RENDEZVOUS)
    override val events: SendChannel<TEvent> = _events

    /**
     * Throws if read before any model has been published.
     */
    protected val model: TModel get() = _models.value
    protected fun update(newModel: TModel) {
        _models.offer(newModel)
    }

    protected abstract val initialModel: TModel
    protected abstract suspend fun handle(event: TEvent)
    protected open suspend fun onStart(initialModel: TModel) = update(initialModel)

    override suspend fun start() {
        coroutineScope {
            // start suspends until this loop ends, that is, until the channel closes or the scope
            // is cancelled.
            launch { _events.consumeAsFlow().collect { handle(it) } }
            launch { onStart(initialModel) }
        }
    }
}
