@file:JvmName("PresenterViewModelFactoryKt")

package com.nortaria.android.viewmodel

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.nortaria.android.presentation.Presenter

/**
 * A delegate that provides the [Presenter] held by this activity's [PresenterViewModel] and
 * asserts that it is the same type as the return type of this delegate.
 */
inline fun <reified P: Presenter<*, *>> ComponentActivity.presenters(
        noinline presenterProducer: () -> P
): Lazy<P> {
  // Runs on every call, even when an existing ViewModel is reused and this presenter is discarded.
  val presenter = presenterProducer()
  val viewModel = viewModels<PresenterViewModel> {
    PresenterViewModelFactory(presenter)
  }.value
  // Throws ClassCastException if the stored presenter is not a P; the Lazy is already resolved.
  return lazyOf(viewModel.presenter as P)
}

/**
 * A delegate that provides the [Presenter] held by the host activity's [PresenterViewModel] and
 * asserts that it is the same type as the return type of this delegate.
 */
inline fun <reified P: Presenter<*, *>> Fragment.presenters(
        noinline presenterProducer: () -> P
): Lazy<P> {
  val presenter = presenterProducer()
  // Scoped to the host activity, so its fragments share one presenter, and the first producer
  // wins.
  val viewModel = activityViewModels<PresenterViewModel> {
    PresenterViewModelFactory(presenter)
  }.value
  return lazyOf(viewModel.presenter as P)
}
