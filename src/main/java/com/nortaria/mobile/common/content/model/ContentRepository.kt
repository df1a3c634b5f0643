/*
 * Suspending content calls, each wrapped in a DataResult: one payload by path, area and content
 * uid, several areas each paired with a number, and an interaction post; clearCache is not
 * suspending.
 */
package com.nortaria.mobile.common.content.model

import com.nortaria.api.DataResult

interface ContentRepository {
    suspend fun getContentPayloadModel(path: String, area: String, contentUid: String): DataResult<ContentPayloadModel>

    suspend fun getContent(path: String, contentAreaParams: Array<out Pair<ContentArea, Int>>): DataResult<List<ContentAreaPayloadModel>>

    suspend fun postInteraction(
        instanceId: String,
        contentUid: String,
        interaction: String,
        destination: String,
        platform: String
    ): DataResult<ContentSaveInstanceInteractionModel>

    fun clearCache()
}
