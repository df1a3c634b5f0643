package com.nortaria.mobile.common.content.model

/**
 * Base of the content kinds a payload carries: card, interstitial, top ribbon or custom footer.
 */
abstract class ContentModel
