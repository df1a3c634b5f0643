/*
 * Dagger qualifier that marks the injected String sent as Accept-Language.
 */
package com.nortaria.mobile.orb.di.qualifier

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented

@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class LanguageTag(val value: String = "LanguageTag")
