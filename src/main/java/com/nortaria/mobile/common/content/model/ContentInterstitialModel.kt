/*
 * Holds a parsed interstitial. The mapper never passes viewed or dismissed, so both start false
 * and stay changeable.
 */
package com.nortaria.mobile.common.content.model

data class ContentInterstitialModel(
    val buttons: List<ContentButtonModel>?,
    val description: ContentDescriptionModel,
    val headline: String,
    val image: ContentImageModel,
    val overline: String?,
    val type: String,
    var viewed: Boolean = false,
    var dismissed: Boolean = false
): ContentModel()
