/*
 * Wraps one memo text, which Kotlin types keep non-null.
 */
package com.nortaria.api.data

data class Memo(val memo: String)
