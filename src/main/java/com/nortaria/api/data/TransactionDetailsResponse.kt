/*
 * Detail fields for one transaction, optional check-image details (an SSO link or front and back
 * URLs) and a dispute link.
 */
package com.nortaria.api.data

data class TransactionDetailsResponse(
    val detailFields: List<Field> = emptyList(),
    val checkImageDetails: CheckImageDetails? = null,
    val mobileDisputeLink: String? = null
) {
    data class CheckImageDetails(
        val isSSO: Boolean = false,
        val label: String? = null,
        val ssoUrl: String? = null,
        val frontUrl: String? = null,
        val backUrl: String? = null
    )
}
