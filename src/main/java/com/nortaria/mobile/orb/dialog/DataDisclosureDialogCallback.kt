/*
 * Callback run when the user accepts the data disclosure dialog.
 */
package com.nortaria.mobile.orb.dialog

interface DataDisclosureDialogCallback {
    fun onAcceptDataDisclosure()
}
