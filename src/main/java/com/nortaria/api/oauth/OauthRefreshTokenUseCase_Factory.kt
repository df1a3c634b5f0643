/*
 * Supplies OauthRefreshTokenUseCase instances through Dagger's Factory interface, taking the
 * OauthRepository from the provider passed to the constructor or to create.
 */
package com.nortaria.api.oauth

import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

class OauthRefreshTokenUseCase_Factory(
    private val param0: Provider<OauthRepository>
) : Factory<OauthRefreshTokenUseCase> {

  override fun get(): OauthRefreshTokenUseCase {
    // Asks the provider for a repository on every call and wraps it in a new use case, so nothing
    // is cached here.
    return newInstance(param0.get())
  }

  companion object {
    @JvmStatic
    fun create(
        param0: Provider<OauthRepository>): OauthRefreshTokenUseCase_Factory {
      return OauthRefreshTokenUseCase_Factory(param0)
    }

    @JvmStatic
    fun newInstance(param0: OauthRepository): OauthRefreshTokenUseCase {
      return OauthRefreshTokenUseCase(param0)
    }
  }
}
