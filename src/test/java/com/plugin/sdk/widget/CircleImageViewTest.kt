/*
 * Draws a solid red bitmap through CircleImageView at 100 by 100 and reads pixels. Inside the
 * circle they are red and at the corners transparent, and a bitmap set later shows on the next
 * draw.
 */
package com.plugin.sdk.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CircleImageViewTest {
    @Test
    fun drawsTheBitmapAsACircle() {
        val source = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val view = CircleImageView(RuntimeEnvironment.getApplication())
        view.setImageBitmap(source)
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        val out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(out))
        assertEquals(Color.RED, out.getPixel(50, 50))
        assertEquals(Color.RED, out.getPixel(50, 2))
        // The circle is centred at (50, 50) with radius 50: (2, 2) lies about 67.9 from the
        // centre, outside it, while (50, 2) lies 48 away, inside.
        assertEquals(Color.TRANSPARENT, out.getPixel(2, 2))
        assertEquals(Color.TRANSPARENT, out.getPixel(97, 97))
        // a new bitmap shows at the next draw
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        view.draw(Canvas(out))
        assertEquals(Color.BLUE, out.getPixel(50, 50))
    }
}
