/*
 * Account kinds; Gson maps JSON text such as "CreditCard" to CREDIT_CARD through @SerializedName.
 */
package com.nortaria.api.cufx.data.v3.Accounts;

import com.google.gson.annotations.SerializedName;

public enum AccountType {
    @SerializedName("Checking") CHECKING,
    @SerializedName("Savings") SAVINGS,
    @SerializedName("Loan") LOAN,
    @SerializedName("CreditCard") CREDIT_CARD
}
