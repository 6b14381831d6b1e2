/*
 * Draws the image's bitmap clipped to an oval that fills the view, by painting a BitmapShader with
 * drawOval. The shader and the oval bounds are cached in fields. onSizeChanged replaces the bounds
 * and clears the shader, so the next onDraw rebuilds it.
 */
package com.plugin.sdk.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A simple class used to display circular image view in the app
 */
class CircleImageView : ImageView {
    private val paint: Paint

    private var bounds: RectF? = null
    private var shader: BitmapShader? = null
    private var shaderBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint().apply {
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Only BitmapDrawable content is drawn. With any other drawable, or none, the view stays
        // blank, because super.onDraw is never called.
        var bitmap = (drawable as? BitmapDrawable)?.bitmap
        if (bitmap == null) return
        // The shader is cached across draws and rebuilt after onSizeChanged clears it or when the
        // bitmap changes.
        if (shader == null || shaderBitmap !== bitmap) {
            // The shader has no local matrix, so the bitmap is drawn at its own pixel size from
            // the top-left and is not scaled to the view.
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shaderBitmap = bitmap
        }
        paint.shader = shader
        // Covers a draw that happens before onSizeChanged has set the bounds.
        if (bounds == null) {
            bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        }
        canvas.drawOval(bounds!!, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        shader = null
    }
}
