/*
 * Drives the quick bill pay screen by loading the saved payee sort, then the provider's bill pay
 * settings, then the payee list, and publishing results and one-shot UI commands through LiveData.
 * Payees can only be fetched after settings have loaded, and refreshPayees retries the settings
 * load when it never succeeded. Every payee fetch cancels the one before it, so search text and
 * sort changes restart the load with the current filter and sort. Private state (payee count,
 * search open, error dismissed) decides the sort icon, error card and navigation icon.
 */
package com.nortaria.mobile.common.quickbillpay.viewmodel

import android.app.Application
import android.util.Pair
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.analytics.Analytics
import com.nortaria.api.DataResult
import com.nortaria.mobile.common.quickbillpay.model.ProviderSettingsBillPayModel
import com.nortaria.mobile.common.quickbillpay.usecase.ClearBillPayCacheUseCase
import com.nortaria.mobile.common.quickbillpay.usecase.GetBillPayeesUseCase
import com.nortaria.mobile.common.quickbillpay.usecase.GetPayeeSortUseCase
import com.nortaria.mobile.common.quickbillpay.usecase.GetProviderSettingsBillPayUseCase
import com.nortaria.mobile.common.quickbillpay.usecase.PayeeSort
import com.nortaria.mobile.common.quickbillpay.usecase.SetPayeeSortUseCase
import com.nortaria.mobile.common.util.SingleLiveEvent
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The injected use cases are filled by the component inject call in init and must not be touched
 * before it.
 */
class QuickBillPayActivityViewModel constructor(app: Application) : AndroidViewModel(app) {
    @Inject
    lateinit var getBillPayeesUseCase: GetBillPayeesUseCase

    @Inject
    lateinit var getPayeeSortUseCase: GetPayeeSortUseCase

    @Inject
    lateinit var setPayeeSortUseCase: SetPayeeSortUseCase

    @Inject
    lateinit var clearBillPayCacheUseCase: ClearBillPayCacheUseCase

    @Inject
    lateinit var getProviderSettingsBillPayUseCase: GetProviderSettingsBillPayUseCase

    private val job = Job()
    /**
     * This scope is separate from viewModelScope and is used only by onCleared for the final cache
     * clear, after which it cancels itself.
     */
    private val coroutineScope = CoroutineScope(job + Dispatchers.IO)

    val navigationIconLiveData: MutableLiveData<Int?> = MutableLiveData(R.drawable.ic_arrow_back_white_24dp)
    val showSortIconLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val hideKeyboardLiveDataAction: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val payeeListLiveData: MutableLiveData<List<PayeeViewModel>> = MutableLiveData()
    val showSortBottomSheetLiveDataAction: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val showMFABottomSheetLiveDataAction: SingleLiveEvent<Boolean> =   SingleLiveEvent()
    val showAmountBottomSheetLiveDataAction: SingleLiveEvent<Boolean> =   SingleLiveEvent()
    val showMethodAndDateBottomSheetLiveDataAction: SingleLiveEvent<Boolean> =   SingleLiveEvent()
    val navigateToBillPayWidgetLiveDataAction : SingleLiveEvent<Boolean> =   SingleLiveEvent()
    val navigateToBillPayDisclosureLiveDataAction: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val showPayeeErrorCardLiveDataAction: MutableLiveData<Boolean> = MutableLiveData(false)
    var selectedPayeeViewModel: PayeeViewModel? = null
    private var searchExpanded = false
    /**
     * Set in the init coroutine before getSettings runs, and read by getBillPayees and
     * onCheckChanged.
     */
    private lateinit var selectedPayeeSort: PayeeSort
    private var selectedPayeeFilter: String = ""
    /**
     * Size of the last posted payee list; showSortIcon compares it against 1.
     */
    private var payeeCount: Int = 0
    /**
     * Once the user dismisses the error card, later failures keep it hidden until refreshPayees
     * resets this flag.
     */
    private var payeeErrorDismissed = false
    /**
     * Handle to the running payee fetch, so a newer fetch can cancel it.
     */
    private var payeesJob: Job? = null
    private val navIcon: Int = R.drawable.ic_arrow_back_white_24dp
    /**
     * Holds the first settings entry; refreshPayees uses isInitialized to tell whether settings
     * ever loaded.
     */
    lateinit var settingsModel: ProviderSettingsBillPayModel
    var accountId: String? = null
    val selectedPayeeSortOptionLiveData: MutableLiveData<Int> = MutableLiveData()

    val app = app

    init {
        (app as MainApplication).component.inject(this)

        // The order matters: the sort must be known before getSettings, because a successful
        // settings load goes straight on to getBillPayees.
        viewModelScope.launch {
            selectedPayeeSort = getPayeeSortUseCase()
            selectedPayeeSortOptionLiveData.postValue(selectedPayeeSort.chipViewId)
            getSettings()
        }

    }

    override fun onCleared() {
        super.onCleared()
        // Each payee card model is cleared before this view model goes away.
        payeeListLiveData.value?.forEach { it.onCleared()  }
        coroutineScope.launch {
            clearBillPayCacheUseCase()
            withContext(Dispatchers.Main) {
                // The scope cancels itself only after the cache clear has finished.
                coroutineScope.cancel()
            }
        }
    }

    private suspend fun getSettings(){
        when(val res = getProviderSettingsBillPayUseCase()) {
            is DataResult.Success -> {
                // Only the first settings entry is kept. An empty result gets the same empty list
                // and error card as a failed call.
                if(res.data.isNotEmpty()){
                    settingsModel = res.data[0]
                    getBillPayees()
                } else {
                    payeeCount = 0
                    payeeListLiveData.postValue(emptyList())
                    showPayeeErrorView()
                }
            }
            else -> {
                payeeCount = 0
                payeeListLiveData.postValue(emptyList())
                showPayeeErrorView()
            }
        }
    }

    fun refreshPayees(){
        // Payees are fetched only once settings are loaded. Otherwise the settings load is
        // retried, and it fetches the payees on success.
        // A refresh lets the error card show again after the user dismissed it.
        payeeErrorDismissed = false
        if(this::settingsModel.isInitialized){
            // Clears the cache before fetching again, using the settings that are already loaded.
            clearBillPayCacheUseCase()
            getBillPayees()
        } else {
            viewModelScope.launch {
                getSettings()
            }
        }
    }
    private fun getBillPayees(){
        // Cancelling first means a slower, older response cannot post over a newer one that has
        // not yet posted.
        payeesJob?.cancel()
        payeesJob = viewModelScope.launch {
            when(val res = getBillPayeesUseCase(selectedPayeeSort, selectedPayeeFilter)) {
                is DataResult.Success -> {
                    // A success can still carry isError. The list is posted and the error card is
                    // shown as well.
                    payeeCount = res.data.payeeList.size
                    payeeListLiveData.postValue(res.data.payeeList.map {  PayeeViewModel(it, this@QuickBillPayActivityViewModel) })
                    if(res.data.isError){
                        showPayeeErrorView()
                    }
                    showSortIcon()
                }
                is DataResult.Error -> {
                    Timber.e(res.exception)
                    // a "436" error sends the user to the bill pay disclosure
                    if(res.exception.message?.contains("436") == true){
                        navigateToBillPayDisclosureLiveDataAction.call()
                    } else {
                        // Any other error leaves the screen with no payees, the error card, and
                        // the sort icon hidden because the count is 0.
                        payeeCount = 0
                        payeeListLiveData.postValue(emptyList())
                        showPayeeErrorView()
                        showSortIcon()
                    }
                }
            }
        }
    }

    fun onPayeeCardExpand(payeeId: String) {
        // For example, with cards A, B and C, expanding B selects B and collapses A and C. If no
        // card matches, the previous selection stays.
        payeeListLiveData.value?.forEach {
            if(it.payeeId == payeeId){
                selectedPayeeViewModel = it
            } else {
                it.collapseAllViews()
            }
        }
    }

    private fun showSortIcon() {
        // With 2 or more payees and search closed this posts true. With 1 payee, or while search
        // is open, it posts false.
        showSortIconLiveData.postValue(payeeCount > 1 && !searchExpanded)
    }

    private fun showPayeeErrorView() {
        if(!payeeErrorDismissed){
            // Sets the value directly, so it must be called on the main thread. The callers here
            // run in viewModelScope.
            showPayeeErrorCardLiveDataAction.value = true
        }
    }

    fun onPayeeErrorViewClick() {
        payeeErrorDismissed = true
        showPayeeErrorCardLiveDataAction.value = false
    }

    fun onCreatePayeeButtonClick() {
        Analytics.logEvent(app, "full_billpay_widget", "custom_event", Pair("createPayee", "click"))
        navigateToBillPayWidgetLiveDataAction.call()
    }

    fun onSortButtonClick(){
        showSortBottomSheetLiveDataAction.call()
    }

    fun onSearchExpand() {
        searchExpanded = true
        // A null icon hides the back arrow while search is open. onSearchCollapse restores it.
        navigationIconLiveData.value = null
        showSortIcon()
    }

    fun onPayeeListTouch(): Boolean {
        hideKeyboardLiveDataAction.call()
        return false
    }

    fun onSearchCollapse(): Boolean {
        searchExpanded = false
        navigationIconLiveData.value = navIcon
        showSortIcon()
        return false
    }

    fun onSearchTextChange(searchText: String){
        // Each text change starts a new fetch with the new filter, which cancels any fetch still
        // running.
        selectedPayeeFilter = searchText
        getBillPayees()
    }

    fun onSearchSubmitButtonClick() {
        hideKeyboardLiveDataAction.call()
    }

    fun showMFABottomSheet(){
        showMFABottomSheetLiveDataAction.call()
    }
    fun showAmountBottomSheet(){
        showAmountBottomSheetLiveDataAction.call()
    }
    fun showMethodAndDateBottomSheet(){
        showMethodAndDateBottomSheetLiveDataAction.call()
    }

    fun onCheckChanged(checkedSortId: Int) {
        // Checking the chip that is already selected does nothing.
        if(checkedSortId != selectedPayeeSort.chipViewId) {
            // -1 means no chip is checked; keep showing the current sort
            if (checkedSortId== -1){
                // Puts the current sort's chip back into the LiveData so the UI shows it checked
                // again.
                selectedPayeeSortOptionLiveData.value = selectedPayeeSort.chipViewId
            } else {
                // The in-memory sort is updated before getBillPayees reads it. Saving the new sort
                // runs in a separate coroutine and does not delay the fetch.
                selectedPayeeSort = PayeeSort.getById(checkedSortId)
                getBillPayees()
                viewModelScope.launch {
                    val newSort = PayeeSort.getById(checkedSortId)
                    setPayeeSortUseCase(newSort)
                }
                selectedPayeeSortOptionLiveData.value = checkedSortId
            }
        }
    }
}
