/*
 * A drawer menu entry; getDisplayNameOrName uses name when displayName is null or empty.
 */
package com.nortaria.api.data

data class DrawerMenuItem(
    val name: String? = null,
    val displayName: String? = null,
    val url: String? = null,
    var useNative: Boolean = false
) {
    fun getDisplayNameOrName(): String? = if (displayName.isNullOrEmpty()) name else displayName
}
