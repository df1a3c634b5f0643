package com.nortaria.mobile.common.pin.model

import android.content.Context
import com.nortaria.mobile.orb.R

class PinRule(val errorMsg: String, val evaluate: (String) -> Boolean)

/**
 * A new PIN may not repeat one digit throughout, nor run up or down in steps of one.
 */
fun getPinRules(context: Context): List<PinRule> = listOf(
    PinRule(context.getString(R.string.pin_rule_repeated_digits)) { pin -> pin.toSet().size > 1 },
    PinRule(context.getString(R.string.pin_rule_sequential_digits)) { pin ->
        val steps = pin.zipWithNext { a, b -> b - a }.toSet()
        steps != setOf(1) && steps != setOf(-1)
    }
)
