package com.nortaria.android.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nortaria.android.presentation.Presenter
import kotlinx.coroutines.Dispatchers

/**
 * Creates a [PresenterViewModel] for a [presenter], starting the presenter in its own job.
 */
class PresenterViewModelFactory(
        private val presenter: Presenter<*, *>
) : ViewModelProvider.Factory {
  /**
   * The cast holds because modelClass must be PresenterViewModel, which start returns.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(
      modelClass: Class<T>
  ): T = if (PresenterViewModel::class.java.isAssignableFrom(modelClass)) {
    // start the presenter and store its job so that it is cancelled when the VM is cleared
    presenter.start(Dispatchers.Main.immediate) as T
  } else {
    // Requesting any other ViewModel type through this factory fails here.
    throw UnsupportedOperationException("PresenterViewModelFactory can only create PresenterViewModels")
  }
}
