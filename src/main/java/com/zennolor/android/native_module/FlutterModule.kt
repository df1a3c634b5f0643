/*
 * Contributes three set bindings to the AppScope graph: one FlutterInitializer, no widgets and no
 * routes. Each method's set is merged element by element into the app-wide set, so the empty sets
 * add nothing yet still let those sets be injected.
 */
package com.zennolor.android.native_module

import com.nortaria.android.app.scopes.AppScope
import com.nortaria.android.navigation.initializers.AppInitializer
import com.nortaria.android.navigation.two.Route
import com.nortaria.android.widget.WidgetInfo
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

@Module
@ContributesTo(AppScope::class)
object FlutterModule {

    @Provides
    @ElementsIntoSet
    fun provideInitializers(): Set<AppInitializer> {
        return setOf(
            FlutterInitializer()
        )
    }

    @Provides
    @ElementsIntoSet
    fun provideWidgets(): Set<WidgetInfo> {
        return emptySet()
    }

    @SuppressWarnings("UnusedFunction")
    @Provides
    @ElementsIntoSet
    fun provideRoutes(): Set<Route<*>> {
        return emptySet()
    }

}
