/*
 * Supplies OauthGenerateTokenUseCase instances through Dagger's Factory interface, taking the
 * OauthRepository from the provider passed to the constructor or to create.
 */
package com.nortaria.api.oauth

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

class OauthGenerateTokenUseCase_Factory(
    private val param0: Provider<OauthRepository>
) : Factory<OauthGenerateTokenUseCase> {

  override fun get(): OauthGenerateTokenUseCase {
    // Asks the provider for a repository on every call and wraps it in a new use case, so nothing
    // is cached here.
    return newInstance(param0.get())
  }

  companion object {
    @JvmStatic
    fun create(param0: Provider<OauthRepository>): OauthGenerateTokenUseCase_Factory {
      return OauthGenerateTokenUseCase_Factory(param0)
    }

    @JvmStatic
    fun newInstance(param0: OauthRepository): OauthGenerateTokenUseCase {
      return OauthGenerateTokenUseCase(param0)
    }
  }
}
