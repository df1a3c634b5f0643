/*
 * Holds one remote deposit's data: account, amount, images, validation issues, identifiers,
 * status, submission time and notes. The primary constructor requires only the image list. The
 * secondary constructors accept shorter or reordered argument lists and pass null for whatever
 * they omit, so any property a caller leaves out ends up null.
 */
package com.nortaria.api.afx.data.v1.rdc

/**
 * imageList has no default, so a primary-constructor call must pass it, though null is accepted.
 * status is the only property that can be reassigned, and reassigning it changes equals and
 * hashCode results.
 */
data class RemoteDepositAfx(
    val accountId: String? = null,
    val amount: AmountAfx? = null,
    val imageList: List<ImageAfx>?,
    val imageValidationIssueList: ImageValidationIssueListAfx? = null,
    val remoteDepositId: String? = null,
    val vendorReferenceId: String? = null,
    var status: DepositStatus? = null,
    val submittedDateTime: String? = null,
    val remoteDepositNoteList: RemoteDepositNoteListAfx? = null,
) {
    /**
     * Takes remoteDepositId third, before imageList, and requires non-null account ID, deposit ID
     * and image list. It forwards them positionally in declared property order and leaves the
     * vendor reference, status, time and notes null.
     */
    constructor(
        accountId: String,
        amount: AmountAfx?,
        remoteDepositId: String,
        imageList: List<ImageAfx>,
        imageValidationIssueList: ImageValidationIssueListAfx?,
    ) : this(accountId, amount, imageList, imageValidationIssueList, remoteDepositId)
    /**
     * Image list only; every other property stays null.
     */
    constructor(
        imageList: List<ImageAfx>?,
    ) : this(
        accountId = null,
        amount = null,
        imageList = imageList,
    )
    constructor(
        accountId: String?,
        imageList: List<ImageAfx>?,
    ) : this(
        accountId = accountId,
        amount = null,
        imageList = imageList,
    )
    /**
     * This constructor and the next three each add one property to the parameter list and set the
     * following property to null, so each form sets exactly the properties it receives.
     */
    constructor(
        accountId: String?,
        amount: AmountAfx?,
        imageList: List<ImageAfx>?,
    ) : this(
        accountId = accountId,
        amount = amount,
        imageList = imageList,
        imageValidationIssueList = null,
    )
    constructor(
        accountId: String?,
        amount: AmountAfx?,
        imageList: List<ImageAfx>?,
        imageValidationIssueList: ImageValidationIssueListAfx?,
    ) : this(
        accountId = accountId,
        amount = amount,
        imageList = imageList,
        imageValidationIssueList = imageValidationIssueList,
        remoteDepositId = null,
    )
    constructor(
        accountId: String?,
        amount: AmountAfx?,
        imageList: List<ImageAfx>?,
        imageValidationIssueList: ImageValidationIssueListAfx?,
        remoteDepositId: String?,
    ) : this(
        accountId = accountId,
        amount = amount,
        imageList = imageList,
        imageValidationIssueList = imageValidationIssueList,
        remoteDepositId = remoteDepositId,
        vendorReferenceId = null,
    )
    constructor(
        accountId: String?,
        amount: AmountAfx?,
        imageList: List<ImageAfx>?,
        imageValidationIssueList: ImageValidationIssueListAfx?,
        remoteDepositId: String?,
        vendorReferenceId: String?,
    ) : this(
        accountId = accountId,
        amount = amount,
        imageList = imageList,
        imageValidationIssueList = imageValidationIssueList,
        remoteDepositId = remoteDepositId,
        vendorReferenceId = vendorReferenceId,
        status = null,
        submittedDateTime = null,
    )
    /**
     * Sets everything except the note list, which stays null.
     */
    constructor(
        accountId: String?,
        amount: AmountAfx?,
        imageList: List<ImageAfx>?,
        imageValidationIssueList: ImageValidationIssueListAfx?,
        remoteDepositId: String?,
        vendorReferenceId: String?,
        status: DepositStatus?,
        submittedDateTime: String?,
    ) : this(
        accountId = accountId,
        amount = amount,
        imageList = imageList,
        imageValidationIssueList = imageValidationIssueList,
        remoteDepositId = remoteDepositId,
        vendorReferenceId = vendorReferenceId,
        status = status,
        submittedDateTime = submittedDateTime,
        remoteDepositNoteList = null,
    )
    /**
     * Sets notes instead of validation issues. Only the fourth parameter's type separates this
     * constructor from the four-argument one above, so a bare null in that position cannot choose
     * between them.
     */
    constructor(
        accountId: String?,
        amount: AmountAfx?,
        imageList: List<ImageAfx>?,
        noteList: RemoteDepositNoteListAfx?,
    ) : this(
        accountId = accountId,
        amount = amount,
        imageList = imageList,
        imageValidationIssueList = null,
        remoteDepositId = null,
        vendorReferenceId = null,
        remoteDepositNoteList = noteList,
    )

    enum class DepositStatus {
        ExceedsDepositLimit,
        Approved,
        UnderReview,
        DeclinedEligibility,
        DeclinedImageValidationIssue,
        DuplicateItem,
        InvalidReferenceId,
        PendingReview,
        Suspended,
        Unknown,
    }
}
