package com.zennolor.native_module

/**
 * A memberless class, separate from the FlutterInitializer in
 * com.zennolor.android.native_module.
 */
class FlutterInitializer
