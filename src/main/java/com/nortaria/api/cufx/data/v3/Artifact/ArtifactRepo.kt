/*
 * Builds an ArtifactMessage with one ArtifactId, sends it through CufxApiService.artifacts and
 * decodes each returned Base64 payload into a Bitmap. Errors from the call or from Base64 decoding
 * propagate; GetCheckImagesUseCase turns them into DataResult.Error.
 */
package com.nortaria.api.cufx.data.v3.Artifact

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.api.cufx.data.v3.Generic.CustomData
import com.nortaria.api.cufx.data.v3.Generic.ValuePair
import com.nortaria.mobile.common.service.ServicesProvider
import javax.inject.Inject

/**
 * Loads the images behind an artifact URL (artifact://<name>/<id>, as ArtifactHandler reads it).
 */
class ArtifactRepo @Inject constructor(
    private val cufxApiService: CufxApiService,
    private val application: Application
) {
    suspend fun getImages(url: String): List<Bitmap> {
        val uri = Uri.parse(url)
        val message = ArtifactMessage()
        message.messageContext = ServicesProvider.createMessageContext(application)
        val artifactId = ArtifactId()
        artifactId.artifactIdKeyValueList = CustomData(listOf(ValuePair(uri.host, uri.pathSegments.firstOrNull())))
        message.artifactFilter = ArtifactFilter().apply { artifactIdList = ArtifactIdList(listOf(artifactId)) }
        // BitmapFactory returns null for bytes it can't decode, and mapNotNull drops those, so the
        // list can be shorter than the response.
        return cufxApiService.artifacts(message).mapNotNull {
            val bytes = Base64.decode(it.artifact, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }
}
