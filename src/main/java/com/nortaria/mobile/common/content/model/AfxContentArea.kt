package com.nortaria.mobile.common.content.model

/**
 * The content areas as the AFX content service names them.
 */
enum class AfxContentArea {
    INTERSTITIAL,
    HEADER_CARD,
    BODY_CARD,
    MENU_CARD,
    FOOTER_CUSTOM,
    TOP_RIBBON
}
