/*
 * Describes a content card with a type, image, headline, overline text and popover interstitial.
 */
package com.nortaria.mobile.common.content.model

data class AfxContentCard(
    val type: String,
    val image: AfxContentImage,
    val headline: String,
    val overline: String,
    val popover: AfxContentInterstitial
)
