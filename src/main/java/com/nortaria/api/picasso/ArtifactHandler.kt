package com.nortaria.api.picasso

import android.app.Application
import android.graphics.BitmapFactory
import android.util.Base64
import com.nortaria.api.cufx.CufxApiService
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactFilter
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactId
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactIdList
import com.nortaria.api.cufx.data.v3.Artifact.ArtifactMessage
import com.nortaria.api.cufx.data.v3.Generic.CustomData
import com.nortaria.api.cufx.data.v3.Generic.ValuePair
import com.nortaria.mobile.common.service.ServicesProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler
import kotlinx.coroutines.runBlocking

/**
 * Responsible for loading images from our API using the 'artifact://' schema.
 * This allows Picasso to load images from "artifact service" and use its caching and transformations.
 *
 * Artifact 'id' is assumed to be the first path segment.
 *
 * Usage:
 * ```
 * artifact://TheSchemeName/artifact-id
 * artifact://ThemeName/artifact-id?m=T
 * ```
 */
@Suppress("unused")
class ArtifactHandler(val cufxApiService: CufxApiService, val application: Application) : RequestHandler() {

    override fun canHandleRequest(data: Request): Boolean {
        return data.uri.scheme == "artifact"
    }

    override fun load(request: Request, networkPolicy: Int): Result? {
        // Picasso expects load to return its result directly, so runBlocking waits here for the
        // artifact call.
        return runBlocking {
            val path = request.uri.host

            val message = ArtifactMessage()
            message.messageContext = ServicesProvider.createMessageContext(application)

            val artifactFilter = ArtifactFilter()
            val artifactId = ArtifactId()

            val keyValue = CustomData()
            val valuePair = ValuePair()
            valuePair.name = path

            // first item is the id..ignore everything else (mode, etc);
            request.uri.pathSegments.let {
                // With no path segment the value is left unset and the request is still sent.
                if (it.size > 0) {
                    valuePair.value = it[0]
                }
            }

            keyValue.add(valuePair)
            artifactId.artifactIdKeyValueList = keyValue

            val list = listOf(artifactId)

            val idList = ArtifactIdList(list)

            artifactFilter.artifactIdList = idList
            message.artifactFilter = artifactFilter

            val artifact = cufxApiService.artifacts(message)

            // Only the first returned artifact is read; its content is decoded from Base64 into
            // image bytes.
            val byteResult = Base64.decode(artifact[0].artifact, Base64.DEFAULT)
            val image = BitmapFactory.decodeByteArray(byteResult, 0, byteResult.size)

            // Reported as a network load, since the bytes came from the service rather than a
            // local cache.
            return@runBlocking Result(image, Picasso.LoadedFrom.NETWORK)
        }
    }
}
