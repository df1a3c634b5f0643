/*
 * Callback type that receives whichever numpad key was pressed.
 */
package com.zennolor.android.iris.numpad

typealias NumpadOnPressListener = (NumpadButton) -> Unit
