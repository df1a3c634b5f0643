package com.nortaria.mobile.common.actionablealerts.viewmodel

/**
 * The eStatement activity statuses that the EStatement filter asks for; the names are the CUFX
 * status strings.
 */
enum class EstatementStatus {
    New,
    InProgressActive
}
