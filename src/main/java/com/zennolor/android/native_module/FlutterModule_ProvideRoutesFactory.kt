/*
 * Supplies Dagger with FlutterModule's route set, which that module leaves empty; get delegates to
 * the static provideRoutes.
 */
package com.zennolor.android.native_module

import com.nortaria.android.navigation.two.Route
import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object FlutterModule_ProvideRoutesFactory : Factory<Set<Route<*>>> {
  override fun `get`(): Set<Route<*>> = provideRoutes()

  @JvmStatic
  public fun create(): FlutterModule_ProvideRoutesFactory = this

  /**
   * checkNotNull throws with this message only on null; the empty set passes through unchanged.
   */
  @JvmStatic
  public fun provideRoutes(): Set<Route<*>> =
      Preconditions.checkNotNull(FlutterModule.provideRoutes(),
          "Cannot return null from a non-@Nullable @Provides method")
}
