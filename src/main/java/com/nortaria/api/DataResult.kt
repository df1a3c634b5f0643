package com.nortaria.api

/**
 * Outcome of a data call: the data, or the exception that stopped it.
 */
sealed class DataResult<out T> {
    data class Success<out T>(val data: T) : DataResult<T>()
    data class Error(val exception: Exception) : DataResult<Nothing>() {
        val message: String get() = exception.message.orEmpty()
    }

    val dataOrNull: T?
        get() = (this as? Success)?.data
}
