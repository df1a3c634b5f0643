@file:JvmName("BundleUtilsKt")

package com.nortaria.mobile.common.util

import android.os.Bundle

/**
 * The bundle's entries as a map, e.g. for analytics context data.
 */
fun Bundle.toMap(): Map<String, Any?> = keySet().associateWith { get(it) }
