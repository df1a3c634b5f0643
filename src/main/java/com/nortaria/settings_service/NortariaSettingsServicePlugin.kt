/*
 * Exposes cached settings to Flutter over a method channel. Attaching to the engine creates the
 * channel and registers this object as its handler. Each call is answered synchronously with the
 * DataCache value stored under a cache item's id. Detaching clears the handler.
 */
package com.nortaria.settings_service

import com.nortaria.android.data.cache.CacheItem
import com.nortaria.android.data.cache.DataCache
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

@Suppress("unused")
class NortariaSettingsServicePlugin : FlutterPlugin, MethodCallHandler {
  /**
   * Assigned only in onAttachedToEngine, so detaching before attaching would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var channel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "channels.nortaria.com/settings_service")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
      if (call.method == "getSettings") {
          result.success(DataCache.getValue(CacheItem.SettingsCacheItem().id))
      }
      else if (call.method == "getWidgetSettings") {
          // Only the MyAccountsV2 widget settings entry is returned for this method.
          result.success(DataCache.getValue(CacheItem.WidgetSettingsCacheItem.WidgetSettingsMyAccountsV2CacheItem().id))
      }
      else {
          // Unknown method names reach the Dart side as a MissingPluginException.
          result.notImplemented()
      }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }
}
