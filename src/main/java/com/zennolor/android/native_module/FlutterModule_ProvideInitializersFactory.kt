/*
 * Supplies Dagger with the initializer set from FlutterModule.provideInitializers; get delegates
 * to the static method, which passes the result through checkNotNull so a null result fails with
 * the given message.
 */
package com.zennolor.android.native_module

import com.nortaria.android.navigation.initializers.AppInitializer
import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object FlutterModule_ProvideInitializersFactory : Factory<Set<AppInitializer>> {
  override fun `get`(): Set<AppInitializer> = provideInitializers()

  @JvmStatic
  public fun create(): FlutterModule_ProvideInitializersFactory = this

  @JvmStatic
  public fun provideInitializers(): Set<AppInitializer> =
      Preconditions.checkNotNull(FlutterModule.provideInitializers(),
          "Cannot return null from a non-@Nullable @Provides method")
}
