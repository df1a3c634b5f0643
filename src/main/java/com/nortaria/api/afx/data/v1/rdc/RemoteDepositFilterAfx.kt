/*
 * Read filter naming which remote deposits to fetch and how much of their image data to return.
 */
package com.nortaria.api.afx.data.v1.rdc

data class RemoteDepositFilterAfx(
    val remoteDepositIdList: RemoteDepositIdListAfx,
    val includeImageOnRead: IncludeImageOnReadAfx,
) {
    enum class IncludeImageOnReadAfx {
        ArtifactIdOnly,
        FrontImage,
        BackImage,
        BothFrontBackImage,
    }
}
