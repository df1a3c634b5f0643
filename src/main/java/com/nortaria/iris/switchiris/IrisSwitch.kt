/*
 * Material switch under the Iris name, inflatable from XML through its two-argument constructor.
 */
package com.nortaria.iris.switchiris

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

class IrisSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchMaterial(context, attrs)
