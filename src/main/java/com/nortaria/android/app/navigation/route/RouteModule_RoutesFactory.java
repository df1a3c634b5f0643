/*
 * Supplies the route set declared by RouteModule to the dependency graph, failing with a
 * NullPointerException that carries the given message if routes() returns null.
 */
package com.nortaria.android.app.navigation.route;

import com.nortaria.android.navigation.two.Route;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class RouteModule_RoutesFactory implements Factory<Set<Route<?>>> {
  private final RouteModule module;

  public RouteModule_RoutesFactory(RouteModule module) {
    this.module = module;
  }

  @Override
  public Set<Route<?>> get() {
    return routes(module);
  }

  public static RouteModule_RoutesFactory create(RouteModule module) {
    return new RouteModule_RoutesFactory(module);
  }

  /**
   * Nothing is cached, so every get call invokes instance.routes() again.
   */
  public static Set<Route<?>> routes(RouteModule instance) {
    return Preconditions.checkNotNull(instance.routes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
