/*
 * Supplies the route set held by NavigationModule to the dependency graph: get() and create() both
 * lead to the static routes(), which rejects a null result.
 */
package com.nortaria.android.app.navigation

import com.nortaria.android.navigation.two.Route
import dagger.internal.Factory
import dagger.internal.Preconditions

public class NavigationModule_RoutesFactory(
  private val module: NavigationModule,
) : Factory<Set<Route<*>>> {
  override fun `get`(): Set<Route<*>> = routes(module)

  public companion object {
    @JvmStatic
    public fun create(module: NavigationModule): NavigationModule_RoutesFactory =
        NavigationModule_RoutesFactory(module)

    // Throws with the message below if module.routes() returns null.
    @JvmStatic
    public fun routes(module: NavigationModule): Set<Route<*>> =
        Preconditions.checkNotNull(module.routes(), "Cannot return null from a non-@Nullable @Provides method")
  }
}
