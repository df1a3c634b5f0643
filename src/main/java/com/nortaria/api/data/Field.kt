/*
 * A named value, with an optional display name; value defaults to empty.
 */
package com.nortaria.api.data

data class Field(val name: String, val displayName: String? = null, val value: String = "")
