/*
 * Named sections of fields plus an account-action string map, empty by default.
 */
package com.nortaria.api.data

data class AccountDetailsResponse(
    val sections: List<Section>? = null,
    val accountActions: Map<String, String> = emptyMap()
) {
    data class Section(val name: String = "", val fieldList: List<Field> = emptyList())
}
