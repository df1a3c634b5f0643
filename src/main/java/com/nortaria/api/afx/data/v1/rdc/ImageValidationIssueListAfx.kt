package com.nortaria.api.afx.data.v1.rdc

/**
 * Represents the list of issues found while validating an image
 */
data class ImageValidationIssueListAfx(
    val imageValidationIssue: List<String>
)
