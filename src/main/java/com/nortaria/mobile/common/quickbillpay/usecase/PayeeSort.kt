/*
 * Maps each payee sort order to the view id of the chip that selects it.
 */
package com.nortaria.mobile.common.quickbillpay.usecase

import androidx.annotation.IdRes

import com.nortaria.mobile.orb.R

enum class PayeeSort(val chipViewId: Int) {
    ALPHA_ASC(R.id.quick_bill_pay_chip_sort_alpha_a_z),
    ALPHA_DESC(R.id.quick_bill_pay_chip_sort_alpha_z_a),
    LAST_PAID_DESC(R.id.quick_bill_pay_chip_sort_last_paid_desc),
    LAST_PAID_ASC(R.id.quick_bill_pay_chip_sort_last_paid_asc),
    DATE_DUE_ASC (R.id.quick_bill_pay_chip_sort_date_due_asc),
    DATE_DUE_DESC(R.id.quick_bill_pay_chip_sort_date_due_desc);

    companion object {
        /**
         * Returns the first constant whose chip id matches; a null or unmatched id falls back to
         * ALPHA_ASC.
         */
        fun getById(@IdRes id: Int?): PayeeSort {
            return PayeeSort.values().firstOrNull { it.chipViewId == id } ?: ALPHA_ASC
        }
    }
}
