/*
 * Scrolls its text sideways as a marquee. It posts itself as a Runnable that moves scrollX by
 * speed pixels every delay ms. onDraw measures the text and computes the reset point once after
 * each text change. onTextChanged rewinds to the start and restarts after a 500 ms pause. Text
 * narrower than the view never scrolls, because run returns without reposting.
 */
package com.plugin.sdk.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

/**
 * A simple class used to display scrollable text in the app
 */
class ScrollText :
    TextView,
    Runnable {
    private var startX = 0
    private var resetPoint = 0
    private var scrollPos = 0
    private var viewWidth = 0
    private var textWidth = 0
    private var needsInit = true
    private var speed = 3
    private var delay = 16
    private var textChanging = false
    private val restartDelay = 500

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!needsInit) return
        measureTextWidth()
        startX = scrollX
        scrollPos = startX
        viewWidth = width
        // The loop restarts when only half a view width of text is still showing. For example,
        // with text 800, view 300 and start 0, it resets at 800 - 150 = 650.
        resetPoint = startX + textWidth - (viewWidth / 2)
        needsInit = false
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        textChanging = true
        // Cancels the pending tick before rewinding, so the old loop stops moving the new text.
        removeCallbacks(this)
        scrollPos = startX
        scrollTo(scrollPos, 0)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Makes the next onDraw re-measure the width for the new text.
        needsInit = true
        textChanging = false
        postDelayed(this, restartDelay.toLong())
    }

    override fun run() {
        if (textWidth < viewWidth) return
        scrollPos += speed
        scrollTo(scrollPos, 0)
        // While textChanging is set, a tick scrolls once but does not post itself again.
        if (textChanging) return
        if (scrollPos >= resetPoint) {
            scrollTo(startX, 0)
            scrollPos = startX
            // At the reset point it jumps back to startX and pauses for restartDelay before
            // scrolling again.
            postDelayed(this, restartDelay.toLong())
        } else {
            postDelayed(this, delay.toLong())
        }
    }

    fun reset() {
        // Only scrollPos is reset; the view moves when the next tick calls scrollTo.
        scrollPos = 0
        scheduleRun()
    }

    fun setDelayed(delay: Int) {
        this.delay = delay
    }

    fun setSpeed(speed: Int) {
        this.speed = speed
    }

    fun scheduleRun() {
        textChanging = false
        removeCallbacks(this)
        postDelayed(this, restartDelay.toLong())
    }

    private fun measureTextWidth() {
        textWidth = paint.measureText(text.toString()).toInt()
    }
}
