/*
 * Supplies the Set of WidgetInfo entries returned by AppModule.provideWidgets(), which needs
 * nothing but the module.
 */
package com.nortaria.mobile.orb.di.module;

import com.nortaria.android.widget.WidgetInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class AppModule_ProvideWidgetsFactory implements Factory<Set<WidgetInfo>> {
  private final AppModule module;

  public AppModule_ProvideWidgetsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Set<WidgetInfo> get() {
    return provideWidgets(module);
  }

  public static AppModule_ProvideWidgetsFactory create(AppModule module) {
    return new AppModule_ProvideWidgetsFactory(module);
  }

  public static Set<WidgetInfo> provideWidgets(AppModule instance) {
    // Returns the module's set unchanged; an empty set is accepted, while null fails with a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideWidgets(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
