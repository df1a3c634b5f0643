/*
 * Turns an account details response into LiveData for the detail screen: an error flag, an
 * account-number flag, the full and masked numbers, and a flat list of display items. Everything
 * is published with postValue, so setData can run off the main thread, but observers get the
 * values later. Credit card numbers are suppressed when a boolean resource is set.
 */
package com.nortaria.mobile.widgets.accounts.account.details

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.nortaria.api.cufx.data.v3.Accounts.Account
import com.nortaria.api.cufx.data.v3.Accounts.AccountType
import com.nortaria.api.data.AccountDetailsResponse
import com.nortaria.mobile.orb.MainApplication
import com.nortaria.mobile.orb.R
import javax.inject.Inject

class AccountDetailFragmentViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {
    val showErrorLiveData = MutableLiveData<Boolean>(false)
    val showAccountNumberLiveData = MutableLiveData<Boolean>(false)
    val detailItemLiveData = MutableLiveData<List<AccountDetailDisplayItem>>()
    val accountNumberLiveData = MutableLiveData<String?>()
    val maskedAccountNumberLiveData = MutableLiveData<String?>()
    val hideCreditCardAccountNumbers = getApplication<MainApplication>().resources.getBoolean(R.bool.hide_credit_card_account_numbers)

    fun setData(sections: List<AccountDetailsResponse.Section>?, accountNumber: String?, maskedAccountNumber: String?, account: Account?) {
        // One unnamed section means no titles, and several sections always count as having titles.
        // For example, a single section named "" gives false.
        val hasTitles = if (sections.isNullOrEmpty()) {
            false
        } else if (sections.size == 1) {
            sections[0].name.isNotEmpty()
        } else {
            true
        }

        // At least one of the two numbers must be non-empty. Numbers are also withheld for credit
        // card accounts when the resource flag is set.
        val hasAccountNumbers = (accountNumber.isNullOrEmpty() && maskedAccountNumber.isNullOrEmpty()).not() &&
                !(account?.type == AccountType.CREDIT_CARD && hideCreditCardAccountNumbers)

        // Each section adds up to two header rows plus all its fields, whether or not they have
        // values. For example, with titles and numbers, sections of 3 and 0 fields give
        // (2+3)+(2+0)=9.
        val totalItems = sections?.sumOf {
            val titleHeight =
                if (hasTitles && hasAccountNumbers) 2
                else if (hasTitles) 1
                else if (hasAccountNumbers) 1
                else 0
            titleHeight + it.fieldList.size
        }

        // Null sections make the sum null, and an empty list sums to 0, so both cases show the
        // error.
        showErrorLiveData.postValue(totalItems == null || totalItems == 0)
        showAccountNumberLiveData.postValue(hasAccountNumbers)

        accountNumberLiveData.postValue(accountNumber)
        maskedAccountNumberLiveData.postValue(maskedAccountNumber)

        val items = mutableListOf<AccountDetailDisplayItem>()
        // Unnamed sections and empty-valued fields are skipped here. The list can therefore be
        // empty even when no error is flagged.
        sections?.forEach {
            if (it.name.isNotEmpty()) {
                items.add(AccountDetailDisplaySection(it))
            }
            it.fieldList.forEach {
                if (!it.value.isNullOrEmpty()) {
                    items.add(AccountDetailDisplayField(it))
                }
            }
        }

        detailItemLiveData.postValue(items)
    }
}
