/*
 * Declares two public top-level KClass values, one referring to FlutterModule and one to AppScope,
 * so the pair can be read as class references.
 */
package anvil.hint.merge.com.zennolor.android.native_module

import kotlin.reflect.KClass

public val com_zennolor_android_native_module_FlutterModule_reference:
    KClass<com.zennolor.android.native_module.FlutterModule> =
    com.zennolor.android.native_module.FlutterModule::class

public val com_zennolor_android_native_module_FlutterModule_scope: KClass<com.nortaria.android.app.scopes.AppScope> =
    com.nortaria.android.app.scopes.AppScope::class
