/*
 * Checks at runtime whether named classes can be loaded, and caches one such check as a flag.
 */
package com.nortaria.android

object Build {
    fun hasOnClasspath(className: String) = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        // Only a missing class yields false; other loading errors still propagate.
        false
    }

    // Resolved once, on first access
    @JvmStatic
    val isPopinVideoIncluded by lazy {
        hasOnClasspath("com.zennolor.android.pop.PopinCallViewModel")
    }
}
