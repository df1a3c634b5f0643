package com.nortaria.mobile.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.nortaria.mobile.orb.databinding.ErrorViewBinding

/**
 * A list row that shows an error title and body, from the error_view layout.
 */
class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ErrorViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.errorViewTitle.text = title
    }
}
