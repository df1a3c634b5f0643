/*
 * Runs ArtifactRepo.getImages and returns its bitmaps, or any thrown Exception, as a DataResult.
 */
package com.nortaria.api.cufx.data.v3.Artifact

import android.graphics.Bitmap
import com.nortaria.api.DataResult
import javax.inject.Inject

class GetCheckImagesUseCase @Inject constructor(private val artifactRepo: ArtifactRepo) {

    suspend operator fun invoke(url: String): DataResult<List<Bitmap>> = try {
        DataResult.Success(artifactRepo.getImages(url))
    } catch (e: Exception) {
        DataResult.Error(e)
    }
}
