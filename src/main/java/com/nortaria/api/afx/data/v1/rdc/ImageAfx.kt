package com.nortaria.api.afx.data.v1.rdc

/**
 * Represents information for an image of a check for deposit
 */
data class ImageAfx(
    val artifact: ArtifactAfx,
    val colorSpace: RemoteDepositImageColorspaceAfx,
    val side: RemoteDepositImageSideAfx,
    val validation: List<ValidationAfx>? = null

){
    /**
     * Constant names are mixed case; valueOf("GRAYSCALE") throws, only the exact "Grayscale"
     * matches.
     */
    enum class RemoteDepositImageColorspaceAfx {
        Grayscale,
        Full
    }
    enum class RemoteDepositImageSideAfx {
        Front,
        Back
    }
}
