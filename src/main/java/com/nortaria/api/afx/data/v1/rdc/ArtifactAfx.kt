package com.nortaria.api.afx.data.v1.rdc

import android.util.Base64
import com.nortaria.api.cufx.data.v3.Artifact.Artifact

data class ArtifactAfx(
    /* base64 encoded image**/
    val artifact: String

){

    /**
     * Convert [ArtifactAfx] to CUFX type, decoding the base64 content
     */
    fun toCUFXArtifact(): Artifact {
        val cufxArtifact = Artifact()
        // Malformed base64 throws IllegalArgumentException here, so bad input fails the
        // conversion.
        cufxArtifact.artifact = Base64.decode(artifact, Base64.NO_WRAP)
        return cufxArtifact
    }
}
