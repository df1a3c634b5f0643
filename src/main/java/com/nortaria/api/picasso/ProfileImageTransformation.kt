/*
 * Picasso transformation that centre-crops the image to a square and draws it as a circle over a
 * slightly larger disc of borderColor, which leaves a ring.
 */
package com.nortaria.api.picasso

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the profile image to a circle ringed in the member's level colour.
 */
class ProfileImageTransformation(private val borderColor: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        // Picasso expects the source to be recycled when a new bitmap is returned; when the crop
        // gives back the source itself, it is recycled later as square.
        if (square != source) source.recycle()
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val radius = size / 2f
        // The ring is a sixteenth of the side wide: size 160 gives radius 80, border 10 and an
        // image radius of 70.
        val border = size / 16f
        canvas.drawCircle(radius, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = borderColor })
        val image = Paint(Paint.ANTI_ALIAS_FLAG).apply { shader = BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP) }
        canvas.drawCircle(radius, radius, radius - border, image)
        square.recycle()
        return output
    }

    override fun key() = "profileImage($borderColor)"
}
