/*
 * Supplies Dagger with FlutterModule's widget set, which that module leaves empty; get delegates
 * to the static provideWidgets.
 */
package com.zennolor.android.native_module

import com.nortaria.android.widget.WidgetInfo
import dagger.internal.Factory
import dagger.internal.Preconditions
import kotlin.jvm.JvmStatic

public object FlutterModule_ProvideWidgetsFactory : Factory<Set<WidgetInfo>> {
  override fun `get`(): Set<WidgetInfo> = provideWidgets()

  @JvmStatic
  public fun create(): FlutterModule_ProvideWidgetsFactory = this

  /**
   * checkNotNull throws with this message only on null; the empty set passes through unchanged.
   */
  @JvmStatic
  public fun provideWidgets(): Set<WidgetInfo> =
      Preconditions.checkNotNull(FlutterModule.provideWidgets(),
          "Cannot return null from a non-@Nullable @Provides method")
}
