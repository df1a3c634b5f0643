package com.zennolor.android.native_module

import android.app.Application
import android.util.Log
import com.nortaria.accounts_service.NortariaAccountsServicePlugin
import com.nortaria.disclosure_service.NortariaDisclosureServicePlugin
import com.nortaria.android.navigation.initializers.AppInitializer
import com.nortaria.settings_service.NortariaSettingsServicePlugin
import com.nortaria.token_service.NortariaTokenServicePlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

/**
 * This class initializes a Flutter engine and stores it in the [FlutterEngineCache] under the
 * "default" id, so that it is kept in memory for the life of the application.
 */
class FlutterInitializer : AppInitializer {
    private val logPrefix: String = "Native Flutter Module:"

    override fun init(app: Application) {
        Log.v(logPrefix, "$logPrefix Initializing")
        val flutterEngine = FlutterEngine(app).apply {
            plugins.add(NortariaAccountsServicePlugin())
            plugins.add(NortariaDisclosureServicePlugin())
            plugins.add(NortariaSettingsServicePlugin())
            plugins.add(NortariaTokenServicePlugin())
            // The Dart entrypoint starts here, at app init, so the engine is already running when
            // a screen later attaches to it.
            dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
            )
        }

        // The "default" id must match the id used to look the engine up; a second put under it
        // replaces the earlier engine.
        FlutterEngineCache
            .getInstance()
            .put("default", flutterEngine)

        Log.v(logPrefix, "$logPrefix Initialization complete")
    }
}
