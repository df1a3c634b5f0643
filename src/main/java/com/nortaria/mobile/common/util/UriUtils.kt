package com.nortaria.mobile.common.util

import android.net.Uri

/**
 * Returns a list of all query parameter names paired with their
 * decoded values. Parameters without a value are excluded.
 */
fun Uri.getAllQueryParameters() : List<Pair<String, String>> {
    // Repeated names yield only the first value, since getQueryParameter returns one.
    return queryParameterNames.mapNotNull { name->
        getQueryParameter(name)?.let { name to it }
    }
}
