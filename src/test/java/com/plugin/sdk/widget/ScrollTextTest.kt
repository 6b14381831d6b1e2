/*
 * Lays a single-line ScrollText out in a 100 by 40 frame on a live activity, then advances the
 * main looper's clock so that its posted scroll steps run. A long text must scroll, reach at least
 * half a view before its end and rewind to 0. A short one must never move, and setting new text
 * must put the scroll back to 0 at once.
 */
package com.plugin.sdk.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScrollTextTest {
    private fun laidOut(text: String): ScrollText {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ScrollText(activity)
        view.setSingleLine()
        view.text = text
        // Attached, so its posted scroll steps run.
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(100, 40)) })
        shadowOf(Looper.getMainLooper()).idle()
        view.draw(Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)))
        return view
    }

    @Test
    fun longTextScrollsThenResets() {
        val view = laidOut("a text far too long to fit in one hundred pixels of width")
        val looper = shadowOf(Looper.getMainLooper())
        // This is 500 ms plus ten 16 ms steps, 660 ms in all.
        looper.idleFor(Duration.ofMillis(500 + 16 * 10))
        assertTrue(view.scrollX > 0)
        val textWidth = view.paint.measureText(view.text.toString()).toInt()
        // Runs until half a view before the end of the text, then rewinds to the start.
        var maxScroll = view.scrollX
        var steps = 0
        // Bounded by the text width, so a scroll that never rewinds ends the loop and fails the
        // assert below instead of hanging.
        while (view.scrollX != 0 && steps++ < textWidth) {
            maxScroll = maxOf(maxScroll, view.scrollX)
            looper.idleFor(Duration.ofMillis(16))
        }
        assertEquals(0, view.scrollX)
        // Half the 100 px view is 50, and 3 px of slack is allowed: a 300 px text must reach 247.
        assertTrue(maxScroll >= textWidth - 50 - 3)
    }

    @Test
    fun shortTextAndNewTextStayAtStart() {
        val view = laidOut("hi")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, view.scrollX)
        val long = laidOut("another text far too long to fit in one hundred pixels")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertTrue(long.scrollX > 0)
        long.text = "changed text that is also too long for one hundred pixels"
        assertEquals(0, long.scrollX)
    }
}
