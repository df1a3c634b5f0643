/*
 * Fetches content-area payloads from AfxService, keeps them in memory per path, and also looks up
 * single payloads and posts interactions. getContentPayloadModel reads only the cache, so it finds
 * nothing for a path until getContent has stored that path. clearCache empties the cache again.
 * Outcomes are returned as DataResult, and the network methods turn thrown exceptions into Error
 * results.
 */
package com.nortaria.mobile.common.content.model

import com.nortaria.api.DataResult
import com.nortaria.api.afx.AfxService
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

internal class ContentRepositoryDefault @Inject constructor(private val afxService: AfxService) :
    ContentRepository {

    /**
     * Keyed by request path and holding only areas with at least one payload. Entries stay until
     * clearCache. ConcurrentHashMap lets coroutines read and write it at the same time.
     */
    private val cacheMap = ConcurrentHashMap<String, List<ContentAreaPayloadModel>>()

    override suspend fun getContentPayloadModel(
        path: String,
        area: String,
        contentUid: String
    ): DataResult<ContentPayloadModel> {
        // An uncached path skips the loop and ends in Error. The first matching payload across all
        // areas wins. An area string with no matching constant throws for every entry, so the
        // method also ends in Error.
        cacheMap[path]?.forEach { contentAreaPayload ->
            try {
                // The area string is uppercased to match ContentArea constant names, whatever the
                // device's language; a name with no match throws, and that entry is skipped.
                if (contentAreaPayload.area == ContentArea.valueOf(area.uppercase(Locale.ROOT))) {
                    contentAreaPayload.payloads.forEach { payload ->
                        if (payload.contentUid == contentUid) {
                            return DataResult.Success(payload)
                        }
                    }
                }
            } catch (ignored: IllegalArgumentException) {
                // catches case where values of area - strings, do not match enums name-to-name
            }
        }

        return DataResult.Error(Exception("Could not find ContentPayloadModel!"))
    }

    override suspend fun getContent(
        path: String,
        contentAreaParams: Array<out Pair<ContentArea, Int>>
    ): DataResult<List<ContentAreaPayloadModel>> {
        // This runs before the cache check, so even a cached path gets Error when no parameters
        // are given.
        if (contentAreaParams.isEmpty()) {
            return DataResult.Error(Exception("Must specify a areaContentParameters when requesting content!"))
        }

        // A cached list is returned for any contentAreaParams, so later calls for the same path
        // ignore different parameters.
        if (cacheMap.containsKey(path)) {
            cacheMap[path]?.let { contentAreaPayload ->
                return DataResult.Success(contentAreaPayload)
            }
        }

        return try {
            // Each area is converted to its API form, and the Int is passed through unchanged.
            val afxAreaParams = contentAreaParams.map {
                AfxContentAreaContentParameter(it.first.toApiModel(), it.second)
            }
            val contentAreaRequest = AfxContentFindAreaInstancesRequest(afxAreaParams, path, "application/json")
            val response = afxService.getContentAreaInstances(contentAreaRequest)
            val responseBody = response.body()
            // A failed status or an empty body leaves the cache untouched, so the next call tries
            // the network again.
            if (response.isSuccessful && responseBody != null) {
                // Areas with no payloads are dropped. For example, three returned areas with one
                // empty gives two cached areas.
                val contentAreaPayloads = responseBody.areaPayloads
                    .filter { payload -> payload.payloads.isNotEmpty() }
                    .map { payload -> payload.toModel() }
                cacheMap[path] = contentAreaPayloads

                return DataResult.Success(contentAreaPayloads)
            }

            return DataResult.Error(Exception("There was an error retrieving Content!"))
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun postInteraction(
        instanceId: String,
        contentUid: String,
        interaction: String,
        destination: String,
        platform: String
    ): DataResult<ContentSaveInstanceInteractionModel> {
        // Interactions are never cached, so every call reaches the service.
        return try {
            val interactionRequest = AfxContentSaveInstanceInteractionRequest(
                instanceId = instanceId,
                contentUid = contentUid,
                interaction = interaction,
                destination = destination,
                platform = platform
            )
            val response = afxService.saveContentInstanceInteraction(interactionRequest)
            val responseBody = response.body()
            if (response.isSuccessful && responseBody != null) {
                DataResult.Success(responseBody.toModel())
            } else {
                DataResult.Error(Exception("There was an error posting Interaction!"))
            }
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * After this, lookups fail until getContent fetches again.
     */
    override fun clearCache() {
        cacheMap.clear()
    }
}
