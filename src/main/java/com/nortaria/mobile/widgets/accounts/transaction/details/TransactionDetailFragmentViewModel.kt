/*
 * Loads one transaction's details for a detail screen and publishes every result through LiveData
 * for the fragment to observe. setup must run first: it stores the account and transaction, then
 * one coroutine reads the memo setting, fetches the details, and fills in the field list, memo
 * text, check image state and dispute link flag. saveMemo needs the account and transaction that
 * setup stored. openDisputeLink needs the link that setup stored. Any failure while loading ends
 * with the error flag set and the loading flag cleared.
 */
package com.nortaria.mobile.widgets.accounts.transaction.details

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortaria.api.DataResult
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Artifact.GetCheckImagesUseCase
import com.nortaria.api.data.Field
import com.nortaria.api.data.Memo
import com.nortaria.api.data.OrbTransaction
import com.nortaria.api.orbfx.TransactionMemoEnabledUseCase
import com.nortaria.api.services.OrbfxApiService
import com.nortaria.mobile.orb.MainApplication
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TransactionDetailFragmentViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    @Inject
    lateinit var orbfxApiService: OrbfxApiService
    @Inject
    lateinit var getCheckImagesUseCase: GetCheckImagesUseCase
    @Inject
    lateinit var transactionMemoEnabledUseCase: TransactionMemoEnabledUseCase

    /**
     * Set only by setup, so calling saveMemo before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var account: Account
    private lateinit var transaction: OrbTransaction
    private val TRANSACTION_MEMO = "TransactionMemo"
    /**
     * Holds the link only when its parsed URI has a host, and stays null otherwise.
     */
    private var mobileDisputeLink: String? = null

    init {
        (application as MainApplication).component.inject(this)
    }

    /**
     * Starts true so the screen shows loading until setup's coroutine ends, whether it succeeds or
     * fails.
     */
    val showLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    val showErrorLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val detailFieldsLiveData: MutableLiveData<List<Pair<String, String>>> = MutableLiveData()
    val editableMemoTextLiveData: MutableLiveData<String?> = MutableLiveData()
    val checkImagesEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val checkImagesLiveData: MutableLiveData<List<Bitmap>> = MutableLiveData()
    val ssoCheckImageLabelLiveData: MutableLiveData<String> = MutableLiveData()
    val ssoCheckImageUrlLiveData: MutableLiveData<String> = MutableLiveData()
    val mobileDisputeLinkLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val openExternalLinkLiveData: MutableLiveData<String> = MutableLiveData()

    fun setup(acct: Account, orbTransaction: OrbTransaction) {
        account = acct
        transaction = orbTransaction

        viewModelScope.launch {
            try {
                // A failed or empty result counts as memo editing being disabled.
                val isEnabled = transactionMemoEnabledUseCase().dataOrNull ?: false
                val transactionDetails = orbfxApiService.transactionDetails(
                    account.accountId,
                    transaction.id
                )

                // A null response ends the load as an error, and nothing else is published.
                if (transactionDetails == null) {
                    showErrorLiveData.value = true
                    showLoadingLiveData.value = false
                    return@launch
                }

                detailFieldsLiveData.value = treatDetailPairs(transactionDetails.detailFields, isEnabled)
                showLoadingLiveData.value = false

                if (isEnabled) {
                    // The name match ignores case. Because the nullable value goes through plain
                    // let, the memo text is set to null when no memo field exists.
                    transactionDetails.detailFields?.firstOrNull { it.name.equals(TRANSACTION_MEMO, true) }?.value.let {
                        editableMemoTextLiveData.value = it
                    }
                }
                transactionDetails.checkImageDetails?.let {
                    if (it.isSSO) {
                        ssoCheckImageLabelLiveData.value = it.label
                        ssoCheckImageUrlLiveData.value = it.ssoUrl
                    } else {
                        // The front image URL is preferred; the back one is used only when it is missing
                        (it.frontUrl ?: it.backUrl)?.let { url ->
                            checkImagesEnabledLiveData.value = true

                            // A Success result publishes the bitmaps. Any other result turns the
                            // image flag back off, so it is on only while images are available.
                            val checkImages = getCheckImagesUseCase(url)
                            if (checkImages is DataResult.Success) {
                                checkImagesLiveData.value = checkImages.data
                            } else {
                                checkImagesEnabledLiveData.value = false
                            }
                        }

                        // Non-SSO checks clear the SSO URL to an empty string.
                        ssoCheckImageUrlLiveData.value = ""
                    }
                }

                transactionDetails.mobileDisputeLink?.let {
                    val uri = Uri.parse(it)
                    // A link without a host, such as "disputes/form", is ignored, and the dispute
                    // flag stays unset.
                    if (uri.host != null) {
                        mobileDisputeLinkLiveData.value = true
                        mobileDisputeLink = it
                    }
                }

            } catch (e: Exception) {
                // An exception anywhere in the load is reported the same way as a null response.
                showErrorLiveData.value = true
                showLoadingLiveData.value = false
            }
        }
    }

    fun saveMemo(memo: String) {
        // Runs outside viewModelScope, so clearing the ViewModel does not cancel it, and its
        // result is not read.
        GlobalScope.launch(Dispatchers.IO) {
            orbfxApiService.transactionMemoAsync(
                account.accountId,
                transaction.id,
                Memo(memo)
            )
        }
    }

    /**
     * Returns null when no link was stored, and Unit otherwise. postValue lets it be called from
     * any thread, and the host is checked again before the link is posted.
     */
    fun openDisputeLink(): Unit? =
        mobileDisputeLink?.let {
            val uri = Uri.parse(it)

            if (uri.host != null) {
                openExternalLinkLiveData.postValue(it)
            }
        }

    /**
     * Drops "Description" and, when memo editing is on, the memo field, which is shown in the
     * editor instead. Both names match ignoring case. For example, with memo on, [Description,
     * TransactionMemo, Amount] becomes only the Amount pair.
     */
    private fun treatDetailPairs(fields: List<Field>, isMemoEnabled: Boolean): List<Pair<String, String>> =
            fields.filter { !it.name.equals("Description", true) }
                .filter { !(isMemoEnabled && it.name.equals(TRANSACTION_MEMO, true)) }
                .map {
                    // A missing display name becomes an empty label.
                    Pair(
                        it.displayName ?: "",
                        it.value
                    )
                }
}
