/*
 * Forwards UI events to a presenter and renders each model alongside the one before it.
 */
@file:JvmName("UiBinderKt")

package com.nortaria.android.presentation

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Bind user events and rendered models.
 */
suspend fun <TModel, TEvent> UiBinder<TModel, TEvent>.bindTo(
    presenter: Presenter<TModel, TEvent>
): Job = coroutineScope {

    var previousModel: TModel? = null
    // offer never suspends, so an event is dropped unless the presenter's event loop is waiting
    // for it.
    launch { events.collect { presenter.events.offer(it) } }
    launch {
        presenter.models.collect {
            // previousModel is null on the first render.
            render(it, previousModel)
            previousModel = it
        }
    }
}
