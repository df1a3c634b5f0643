/*
 * Parcelable holder for an optional request id so it can travel in intent extras; the parcel holds
 * just that one string, written and read back in the same order.
 */
package com.nortaria.mobile.common.message

import android.os.Parcel
import android.os.Parcelable

class PayloadModel(val requestId: String? = null) : Parcelable {

    override fun describeContents() = 0;

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(requestId)
    }

    class Creator : Parcelable.Creator<PayloadModel> {

        override fun createFromParcel(source: Parcel) = PayloadModel(source.readString())

        override fun newArray(size: Int): Array<PayloadModel?> = arrayOfNulls(size)
    }

    enum class Type(val value: String? = null) {
        DIGITAL_ID("digitalId"),
        UNKNOWN,
    }

    companion object {
        /**
         * CREATOR is a JvmField so Android's Parcelable lookup finds it as a static field.
         */
        @JvmField val CREATOR: Parcelable.Creator<PayloadModel> = Creator()
    }
}
