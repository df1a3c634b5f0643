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
  // The producer runs on first access, even when an existing ViewModel is reused and the presenter
  // it makes is discarded.
  val viewModel = viewModels<PresenterViewModel> {
    PresenterViewModelFactory(presenterProducer())
  }
  // Throws ClassCastException on first access if the stored presenter is not a P.
  return lazy { viewModel.value.presenter as P }
}

/**
 * A delegate that provides the [Presenter] held by the host activity's [PresenterViewModel] and
 * asserts that it is the same type as the return type of this delegate.
 */
inline fun <reified P: Presenter<*, *>> Fragment.presenters(
        noinline presenterProducer: () -> P
): Lazy<P> {
  // Scoped to the host activity, so its fragments share one presenter, and the first producer
  // wins.
  val viewModel = activityViewModels<PresenterViewModel> {
    PresenterViewModelFactory(presenterProducer())
  }
  return lazy { viewModel.value.presenter as P }
}
