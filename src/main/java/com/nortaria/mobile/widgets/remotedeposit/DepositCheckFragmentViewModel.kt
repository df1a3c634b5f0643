/*
 * Holds the memo text typed for a check deposit and derives two values from it, a counter string
 * and a text color. Both derived LiveData are mapped from the same memo LiveData, so they
 * recompute together on each change. They update without a view observing them because the init
 * block keeps the source observed.
 */
package com.nortaria.mobile.widgets.remotedeposit

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.nortaria.mobile.orb.R

class DepositCheckFragmentViewModel(application: Application) : AndroidViewModel(application) {


    private val app: Application = application


    val rdcActionMemoTextLiveData = MutableLiveData<String>("")

    /**
     * Empty memo yields an empty string, hiding the counter; "Rent" yields "4/34".
     */
    val rdcActionMemoCharCountLiveData: LiveData<String> =
        Transformations.map(rdcActionMemoTextLiveData) { memoText ->
            if (memoText.isEmpty()) ""
            else "${memoText.length}/$MEMO_CHAR_LIMIT"
        }

    /**
     * Emits a resolved color value from ContextCompat.getColor. Only a length of exactly 34
     * selects thunderbird; every other length selects grayOne.
     */
    val rdcMemoCharLimitTextColorResIdLiveData: LiveData<Int> =
        Transformations.map(rdcActionMemoTextLiveData) { memoText ->
            if (memoText.length == MEMO_CHAR_LIMIT) ContextCompat.getColor(app, R.color.thunderbird)
            else ContextCompat.getColor(app, R.color.grayOne)
        }


    companion object {

        private const val MEMO_CHAR_LIMIT = 34
    }


    init {
        // Keeps the memo LiveData active without a lifecycle owner
        rdcActionMemoTextLiveData.observeForever { }
    }
}
