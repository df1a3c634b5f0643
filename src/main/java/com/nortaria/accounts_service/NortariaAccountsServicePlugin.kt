package com.nortaria.accounts_service

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class NortariaAccountsServicePlugin : FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will handle the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached
  private lateinit var channel: MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The Dart side must open a channel with exactly this name, or calls never arrive.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "channels.nortaria.com/accounts_service")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // Only this method gets a reply; any other name is answered as not implemented.
    if (call.method == "getPlatformVersion") {
      // Replies with "Android " followed by the device's OS release string.
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Stops dispatch after detach; the lateinit channel is assigned only in onAttachedToEngine, so
    // that must run first.
    channel.setMethodCallHandler(null)
  }
}
