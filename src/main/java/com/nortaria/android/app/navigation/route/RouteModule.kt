/*
 * Dagger module that Anvil contributes to the AppScope component, adding each route in this
 * package to a shared Set<Route<*>> multibinding.
 */
package com.nortaria.android.app.navigation.route

import com.nortaria.android.app.scopes.AppScope
import com.nortaria.android.navigation.two.Route
import com.squareup.anvil.annotations.ContributesTo
import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet

@Module
@ContributesTo(AppScope::class)
class RouteModule {
    @Provides
    @ElementsIntoSet
    fun routes(
    ): Set<Route<*>> = setOf(
      WidgetActivityRoute(),
      RegistrationDisclosureRoute(),
      SupportRoute(),
      LogoutRoute(),
      AppDetailsSettingsRoute(),
      PermissionRequestRoute(),
      MultiplePermissionsRequestRoute()
    )
}
