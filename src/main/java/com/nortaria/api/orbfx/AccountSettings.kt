/*
 * Holds account settings read by Gson, where two lists arrive as strings (one comma-separated, one
 * a JSON array of messages) and are parsed on each access.
 */
package com.nortaria.api.orbfx

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AccountSettings(
    val transactionMemosEnabled: Boolean = false,
    @SerializedName("message_account_types") val messageAccountTypes: String?,
    @SerializedName("account_list_payment_info_account_types") val accountListPaymentInfoAccountTypes: String?
) {
    /**
     * Splits on commas without trimming, so "a, b" gives ["a", " b"]; a null field gives an empty
     * list.
     */
    val accountListPaymentInfoAccountTypesList: List<String> get() = accountListPaymentInfoAccountTypes?.split(",")?.toList() ?: listOf()

    fun parseMessageAccountTypes(): List<Message> {
        val gson = Gson()
        // A null field is parsed as "[]", so it yields an empty list.
        return gson.fromJson(
            messageAccountTypes ?: "[]",
            Array<Message>::class.java
        ).toList()
    }

    data class Message(
        @SerializedName("CoreName") val coreName: String?,
        @SerializedName("Message") val message: String = "",
    )
}
