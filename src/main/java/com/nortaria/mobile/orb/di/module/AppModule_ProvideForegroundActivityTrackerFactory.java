/*
 * Supplies a ForegroundActivityTracker by passing the Application, resolved from its provider, to
 * the AppModule's provideForegroundActivityTracker method.
 */
package com.nortaria.mobile.orb.di.module;

import android.app.Application;

import com.nortaria.android.navigation.two.ForegroundActivityTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideForegroundActivityTrackerFactory implements Factory<ForegroundActivityTracker> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideForegroundActivityTrackerFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ForegroundActivityTracker get() {
    // The Application provider is consulted on every call, so repeated get() calls each invoke the
    // module method; whether they share one tracker depends on what the module returns.
    return provideForegroundActivityTracker(module, applicationProvider.get());
  }

  public static AppModule_ProvideForegroundActivityTrackerFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideForegroundActivityTrackerFactory(module, applicationProvider);
  }

  public static ForegroundActivityTracker provideForegroundActivityTracker(AppModule instance,
      Application application) {
    // A null tracker from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideForegroundActivityTracker(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
