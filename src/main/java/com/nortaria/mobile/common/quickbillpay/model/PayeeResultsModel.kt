/*
 * Pairs a payee list with a reassignable error flag.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class PayeeResultsModel(
    var isError: Boolean,
    val payeeList: List<PayeeModel>
)
