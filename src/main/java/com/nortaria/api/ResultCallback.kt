/*
 * A single-method callback that hands back one result when work completes.
 */
package com.nortaria.api

fun interface ResultCallback<T> {
    fun onComplete(result: T)
}
