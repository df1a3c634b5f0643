package com.nortaria.disclosure_service

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class NortariaDisclosureServicePlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The channel name must match the one the Dart side uses, or calls never arrive here.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "channels.nortaria.com/disclosure_service")
    channel.setMethodCallHandler(this)
  }

  /**
   * Each handled method replies with the Android release string, for example "Android 14"; any
   * other method name gets notImplemented.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getDocument") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else if (call.method == "getArtifact") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else if (call.method == "createDocument") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing the handler stops calls reaching this instance after detach; the channel is rebuilt
    // on the next attach.
    channel.setMethodCallHandler(null)
  }
}
