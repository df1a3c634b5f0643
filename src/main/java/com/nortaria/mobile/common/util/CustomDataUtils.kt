/*
 * Extension functions read named string values from CustomData's value pairs, including a
 * pipe-separated list of account type flags.
 */
package com.nortaria.mobile.common.util

import com.nortaria.api.cufx.data.v3.Generic.AccountTypeFlag
import com.nortaria.api.cufx.data.v3.Generic.CustomData
import com.nortaria.api.cufx.data.v3.Generic.ValuePair

private const val ACCOUNT_CORE_NAME_KEY: String = "AccountTypeCoreName"

/**
 * Duplicate names keep the last pair's value, whereas getById returns the first match.
 */
fun CustomData.toMap(): Map<String, String> {
    return this.valuePair.map { it.name to it.value }.toMap()
}

fun CustomData.getById(id: String): String? {
    return this.valuePair.find { it.name == id }?.value
}

fun CustomData.getAccountTypeFlags(): List<AccountTypeFlag> {
    return this.toMap()["AccountTypeFlags"]?.split('|')?.map {
        try {
            // Unrecognized flag names map to Unknown rather than failing the whole list.
            AccountTypeFlag.valueOf(it)
        } catch (e: IllegalArgumentException) {
            AccountTypeFlag.Unknown
        }
    } ?: emptyList()
}

fun CustomData.getCoreName(): String = this.getById(ACCOUNT_CORE_NAME_KEY) ?: ""
