/*
 * Random integer within an inclusive range, and a check that a string parses as a Double.
 */
package com.nortaria.mobile.common.util

import java.util.Random

/**
 * For 3..5, nextInt(3) + 3 gives 3, 4 or 5.
 */
fun ClosedRange<Int>.random() =
        Random().nextInt((endInclusive + 1) - start) +  start

inline fun String.isNumeric(): Boolean {
    try {
        toDouble()
    } catch (e: NumberFormatException) {
        return false
    } catch (e: NullPointerException) {
        return false
    }
    return true
}
