/*
 * Supplies a java.net.CookieManager from AppModule.provideCookieManager(), which takes no
 * arguments, so the module is this factory's only dependency.
 */
package com.nortaria.mobile.orb.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.net.CookieManager;

public final class AppModule_ProvideCookieManagerFactory implements Factory<CookieManager> {
  private final AppModule module;

  public AppModule_ProvideCookieManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CookieManager get() {
    return provideCookieManager(module);
  }

  public static AppModule_ProvideCookieManagerFactory create(AppModule module) {
    return new AppModule_ProvideCookieManagerFactory(module);
  }

  public static CookieManager provideCookieManager(AppModule instance) {
    // Each get() asks the module again, and a null result fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideCookieManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
