/*
 * Holds one named parameter value and converts it to a key-value pair.
 */
package com.nortaria.api.afx.data.v1.app

data class AfxAppParameter @ExcludeFromJacocoGeneratedReport constructor(
    val parameterName: String?,
    val currentValue: String?,
) {
    fun toPair(): Pair<String, String>? {
        // Returns null unless both name and value are set, so incomplete entries can be dropped.
        return if(parameterName != null && currentValue != null) Pair(parameterName, currentValue) else null
    }
}
