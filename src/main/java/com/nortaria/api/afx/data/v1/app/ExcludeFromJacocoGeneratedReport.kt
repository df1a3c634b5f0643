package com.nortaria.api.afx.data.v1.app

/**
 * Marks generated-style code that coverage reports leave out.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CONSTRUCTOR, AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExcludeFromJacocoGeneratedReport
