/*
 * Dagger module that contributes an empty set, so the multibound Route set binding exists even
 * when nothing else adds to it.
 */
package com.nortaria.android.app.navigation

import com.nortaria.android.navigation.two.Route
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

@Module
class NavigationModule {
    @Provides
    @ElementsIntoSet
    fun routes(): Set<Route<*>> = setOf()
}
