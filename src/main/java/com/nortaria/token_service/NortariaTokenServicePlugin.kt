/*
 * Answers token requests from Flutter over its own method channel by reading the bearer token from
 * DataCache. The channel is created and its handler registered when the engine attaches, and the
 * handler is cleared on detach. Only two method names are handled; every other name is reported as
 * not implemented.
 */
package com.nortaria.token_service

import com.nortaria.android.data.cache.CacheItem
import com.nortaria.android.data.cache.DataCache
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

@Suppress("Unused")
class NortariaTokenServicePlugin : FlutterPlugin, MethodCallHandler {
  private lateinit var channel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "channels.nortaria.com/token_service")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
      if (call.method == "getBearerToken") {
          result.success(DataCache.getValue(CacheItem.BearerTokenCacheItem().id))
      }
      else if (call.method == "refreshToken") {
          result.success(DataCache.getValue(CacheItem.BearerTokenCacheItem().id))
      }
      else {
          // Dart callers see a MissingPluginException for any other method.
          result.notImplemented()
      }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding,) {
    channel.setMethodCallHandler(null)
  }
}
