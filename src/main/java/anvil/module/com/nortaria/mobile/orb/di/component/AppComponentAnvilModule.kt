/*
 * Declares an empty Dagger module that Anvil contributes to the AppScope component.
 */
package anvil.module.com.nortaria.mobile.orb.di.component

import com.squareup.anvil.annotations.ContributesTo

@ContributesTo(
  scope = com.nortaria.android.app.scopes.AppScope::class
)
@dagger.Module
public object AppComponentAnvilModule
