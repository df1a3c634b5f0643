/*
 * Combines a button list, a description, an image, a headline, an overline and a type; nothing
 * here requires the button list to be non-empty.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentInterstitial (
    val buttons: List<AfxContentButton>,
    val description: AfxContentDescription,
    val headline: String,
    val image: AfxContentImage,
    val overline: String,
    val type: String,
)
