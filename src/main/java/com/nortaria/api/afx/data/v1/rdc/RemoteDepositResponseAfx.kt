/*
 * Moshi JSON model for a remote deposit response, with shortcut getters that read only the first
 * deposit or the first context status. Each shortcut falls back to an empty string or null when
 * the message, list or entry is missing. The validation getters build fresh lists of the first
 * deposit's image issues, split by image side. toRemoteDepositList maps every deposit into CUFX
 * RemoteDeposit objects.
 */
package com.nortaria.api.afx.data.v1.rdc

import com.nortaria.api.cufx.data.v3.Generic.CustomData
import com.nortaria.api.cufx.data.v3.Generic.ValuePair
import com.nortaria.api.cufx.data.v3.RemoteDeposits.RemoteDeposit
import com.nortaria.api.cufx.data.v3.UserData.Loans.Status
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDepositResponseAfx( //This the top level API Object for RDC.
    val remoteDepositMessage: RemoteDepositMessageAfx?
) {

    /**
     * takeUnless turns an empty list into null, so get(0) is reached only when there is at least
     * one deposit; an empty remoteDeposit list yields "" here.
     */
    val accountId: String
        get() =
            remoteDepositMessage?.remoteDepositList?.remoteDeposit.takeUnless { it.isNullOrEmpty() }?.get(0)?.accountId ?: ""

    val remoteDepositId: String
        get() = remoteDepositMessage?.remoteDepositList?.remoteDeposit.takeUnless { it.isNullOrEmpty() }?.get(0)?.remoteDepositId ?: ""

    val vendorReferenceId: String
        get() = remoteDepositMessage?.remoteDepositList?.remoteDeposit.takeUnless { it.isNullOrEmpty() }?.get(0)?.vendorReferenceId ?: ""

    /**
     * Reads the first status of the message context, or null when the list is absent or empty.
     */
    val contextStatus: StatusAfx?
        get() = remoteDepositMessage?.messageContext?.statusList?.status.takeUnless { it.isNullOrEmpty() }?.get(0)

    val depositStatus: RemoteDepositAfx.DepositStatus?
        get() = remoteDepositMessage?.remoteDepositList?.remoteDeposit.takeUnless { it.isNullOrEmpty() }?.get(0)?.status

    val imageList: List<ImageAfx>?
        get() = remoteDepositMessage?.remoteDepositList?.remoteDeposit.takeUnless { it.isNullOrEmpty() }?.get(0)?.imageList


    val amount: AmountAfx?
        get() = remoteDepositMessage?.remoteDepositList?.remoteDeposit.takeUnless { it.isNullOrEmpty() }?.get(0)?.amount

    /**
     * Never returns null: with no first deposit or no front images the list is empty, otherwise it
     * holds the validations of every front image in order.
     */
    val frontValidationIssues: ArrayList<ValidationAfx>?
        get() {
            val validationIssues = ArrayList<ValidationAfx>()
            remoteDepositMessage?.remoteDepositList
                ?.remoteDeposit
                ?.getOrNull(0)
                ?.imageList?.forEach {
                    if (it.side == ImageAfx.RemoteDepositImageSideAfx.Front) {
                        it.validation?.forEach { validation ->
                            validationIssues.add(validation)
                        }
                    }
                }

            return validationIssues
        }

    /**
     * Same gathering as frontValidationIssues, but for images whose side is Back.
     */
    val backValidationIssues: ArrayList<ValidationAfx>?
        get() {
            val validationIssues = ArrayList<ValidationAfx>()
            remoteDepositMessage?.remoteDepositList?.remoteDeposit?.getOrNull(0)
                ?.imageList?.forEach {
                    if (it.side == ImageAfx.RemoteDepositImageSideAfx.Back) {
                        it.validation?.forEach { validation ->
                            validationIssues.add(validation)
                        }
                    }
                }

            return validationIssues
        }

    /**
     * Copies the first deposit's image validation issue strings, and is empty when there are none.
     */
    val depositLevelIssues: ArrayList<String>?
        get() {
            val imageIssues = ArrayList<String>()
            remoteDepositMessage?.remoteDepositList?.remoteDeposit?.getOrNull(0)
                ?.imageValidationIssueList?.imageValidationIssue?.forEach {
                    imageIssues.add(it)
                }
            return imageIssues
        }

    /**
     * Unlike the getters above, this converts every deposit and not just the first one.
     */
    fun toRemoteDepositList(): List<RemoteDeposit> {
        val deposits = ArrayList<RemoteDeposit>()

        remoteDepositMessage?.remoteDepositList?.remoteDeposit?.forEach { deposit ->
            val remoteDeposit = RemoteDeposit()

            remoteDeposit.accountId = deposit.accountId
            remoteDeposit.amount = deposit.amount?.toMoney()
            // A missing status is passed to Status.fromValue as an empty string.
            remoteDeposit.status = Status.fromValue(deposit.status?.toString() ?: "")
            remoteDeposit.remoteDepositId = deposit.remoteDepositId
            // submittedDateTime is stored under the ScannedDate key of the custom data.
            remoteDeposit.customData = CustomData(listOf(ValuePair("ScannedDate", deposit.submittedDateTime)))


            // Only the first image for each side is used, and a deposit with no front image leaves
            // frontImage null.
            remoteDeposit.frontImage =
                deposit.imageList
                    ?.firstOrNull { it.side == ImageAfx.RemoteDepositImageSideAfx.Front }
                    ?.artifact?.toCUFXArtifact()

            remoteDeposit.backImage =
                deposit.imageList
                    ?.firstOrNull { it.side == ImageAfx.RemoteDepositImageSideAfx.Back }
                    ?.artifact?.toCUFXArtifact()

            deposits.add(remoteDeposit)
        }

        return deposits
    }
}
