package com.nortaria.android.viewmodel

import androidx.lifecycle.ViewModel
import com.nortaria.android.presentation.Presenter
import kotlinx.coroutines.Job

/**
 * A [ViewModel] that holds a [Presenter] and cancels the presenter's [job] when cleared.
 */
class PresenterViewModel(
    val presenter: Presenter<*, *>,
    private val job: Job
) : ViewModel() {
  /**
   * Stops the presenter's coroutine when the owning ViewModelStore clears this ViewModel.
   */
  override fun onCleared() {
    job.cancel()
  }
}
