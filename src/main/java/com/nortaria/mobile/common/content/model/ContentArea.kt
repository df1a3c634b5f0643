package com.nortaria.mobile.common.content.model

/**
 * Defines abstract areas of content that match possible
 * Financial Experience content areas (defined serverside).
 */
enum class ContentArea {
    /**
     * Full screen interruption
     */
    INTERSTITIAL,
    /**
     * Payload takes the place of the usual header card position (default header type)
     */
    HEADER_CARD,
    /**
     * Payload takes the place of the usual body card position (above default header type)
     */
    BODY_CARD,
    /**
     * Pop up menu card
     */
    MENU_CARD,
    /**
     * Payload takes the place of the usual footer card position. Render the payload as a replacement for the
     * default footer.
     */
    FOOTER_CUSTOM,
    /**
     * Renders the payload on top of the screen.
     */
    TOP_RIBBON,
    /**
     * No content area.
     */
    NULL;

    /**
     * Maps each area to the AfxContentArea entry of the same name. NULL has no counterpart and
     * throws IllegalArgumentException, so callers must filter it out first. The when is
     * exhaustive, so a new entry fails compilation until mapped here.
     */
    fun toApiModel(): AfxContentArea = when(this) {
        INTERSTITIAL -> AfxContentArea.INTERSTITIAL
        HEADER_CARD -> AfxContentArea.HEADER_CARD
        BODY_CARD -> AfxContentArea.BODY_CARD
        MENU_CARD -> AfxContentArea.MENU_CARD
        FOOTER_CUSTOM -> AfxContentArea.FOOTER_CUSTOM
        TOP_RIBBON -> AfxContentArea.TOP_RIBBON
        // disregard null - not a legit endpoint value
        NULL -> throw IllegalArgumentException("NULL not a valid ContentArea")
    }
}
