/*
 * Checks the deposit view model's memo counter: setting the memo gives an "n/34" count, in grayOne
 * at 11 characters and thunderbird at 34, and an empty count before any memo is set. Colors are
 * compared as resolved values from ContextCompat.getColor, not as resource ids.
 */
package com.nortaria.mobile.widgets.remotedeposit

import android.app.Application
import androidx.core.content.ContextCompat
import com.nortaria.mobile.orb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DepositCheckFragmentViewModelTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun memoCounterCountsUpToTheLimitAndTurnsRedThere() {
        val viewModel = DepositCheckFragmentViewModel(app)
        // Both LiveData are read through value, so each gets a no-op observer to stay active;
        // LiveData built with map or MediatorLiveData recomputes only while it is observed.
        viewModel.rdcActionMemoCharCountLiveData.observeForever { }
        viewModel.rdcMemoCharLimitTextColorResIdLiveData.observeForever { }
        assertEquals("", viewModel.rdcActionMemoCharCountLiveData.value)

        viewModel.rdcActionMemoTextLiveData.value = "rent, March"
        assertEquals("11/34", viewModel.rdcActionMemoCharCountLiveData.value)
        assertEquals(ContextCompat.getColor(app, R.color.grayOne), viewModel.rdcMemoCharLimitTextColorResIdLiveData.value)

        viewModel.rdcActionMemoTextLiveData.value = "x".repeat(34)
        assertEquals("34/34", viewModel.rdcActionMemoCharCountLiveData.value)
        assertEquals(ContextCompat.getColor(app, R.color.thunderbird), viewModel.rdcMemoCharLimitTextColorResIdLiveData.value)
    }
}
