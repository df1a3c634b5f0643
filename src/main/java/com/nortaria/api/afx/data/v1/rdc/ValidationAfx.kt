/*
 * Carries one remote-deposit validation result between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must use the same field order: the two flags as ints,
 * the issue by name, then the message. CREATOR passes each incoming parcel to that constructor.
 */
package com.nortaria.api.afx.data.v1.rdc

import android.os.Parcel
import android.os.Parcelable

import com.nortaria.mobile.widgets.remotedeposit.RdcValidationIssue

data class ValidationAfx(
    val isConfirmable: Boolean = false,
    val isFixable: Boolean = false,
    val issue: RdcValidationIssue,
    val message: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() == 1,
        parcel.readInt() == 1,
        RdcValidationIssue.valueOf(parcel.readString() ?: ""),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isConfirmable) 1 else 0)
        dest.writeInt(if (isFixable) 1 else 0)
        // The issue is stored by constant name and read back with valueOf, so renaming a constant
        // breaks parcels written under the old name.
        dest.writeString(issue.name)
        dest.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidationAfx> {
        override fun createFromParcel(parcel: Parcel): ValidationAfx {
            return ValidationAfx(parcel)
        }

        override fun newArray(size: Int): Array<ValidationAfx?> {
            return arrayOfNulls(size)
        }
    }
}
