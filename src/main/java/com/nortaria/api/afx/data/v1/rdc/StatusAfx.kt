/*
 * Moshi JSON model for a remote deposit status that is also Parcelable. It is written to and read
 * from a parcel as three strings in a fixed order.
 */
package com.nortaria.api.afx.data.v1.rdc

import android.os.Parcel
import android.os.Parcelable

import com.nortaria.mobile.widgets.remotedeposit.RdcStatusCode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatusAfx(
    val statusCode: RdcStatusCode,
    val statusMessage: String,
    val statusType: String
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them. A status code name that
     * RdcStatusCode lacks, including the "" fallback, makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        RdcStatusCode.valueOf(parcel.readString() ?: ""),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(statusCode.name)
        dest.writeString(statusMessage)
        dest.writeString(statusType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StatusAfx> {
        override fun createFromParcel(parcel: Parcel): StatusAfx = StatusAfx(parcel)

        override fun newArray(size: Int): Array<StatusAfx?> = arrayOfNulls(size)
    }
}
