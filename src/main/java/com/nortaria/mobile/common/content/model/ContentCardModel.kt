/*
 * A ContentModel subtype that holds one card's image, headline, overline and popover, with value
 * equality.
 */
package com.nortaria.mobile.common.content.model

data class ContentCardModel(
    val type: String,
    val image: ContentImageModel,
    val headline: String,
    val overline: String,
    val popover: ContentInterstitialModel
): ContentModel()
