/*
 * The build flavours a build can be made for.
 */
package com.nortaria.base.buildInfo

enum class FlavorType { Production, Staging, QA }
