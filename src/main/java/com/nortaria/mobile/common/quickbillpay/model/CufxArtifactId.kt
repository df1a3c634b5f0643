/*
 * Identifies an artifact by a key-value list, a unique id, both, or neither.
 */
package com.nortaria.mobile.common.quickbillpay.model

data class CufxArtifactId(
  val artifactIdKeyValueList: List<CufxBillPayValuePair>? = null,
  val artifactUniqueId: String? = null
)
