/*
 * Positions and styles a view inside a RelativeLayout from the JSON entry stored under key. Width
 * and height default to WRAP_CONTENT. Each edge key that is present aligns the view to that parent
 * edge and uses its value as the margin, and the center keys add centering rules. Text size and
 * color apply only to a TextView, while background color applies to any view. Any failure, such as
 * a missing entry or a bad color string, hides the view.
 */
package com.facebook.internal

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import org.json.JSONObject

open class LayoutApplier {

    fun applyLayout(key: String, dict: JSONObject, view: View) {
        try {
            // getJSONObject throws when key is absent, which lands in the catch and sets the view
            // to GONE.
            dict.getJSONObject(key).let { layout ->
                view.visibility = View.VISIBLE
                val width = layout.optInt("w", RelativeLayout.LayoutParams.WRAP_CONTENT)
                val height = layout.optInt("h", RelativeLayout.LayoutParams.WRAP_CONTENT)
                // Example: {"w":100,"top":20,"left":10} yields width 100 and height WRAP_CONTENT,
                // aligned to the top-left with margins of 20 and 10.
                RelativeLayout.LayoutParams(width, height).apply {
                    this.width = width
                    this.height = height
                    if (layout.has("top")) {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        topMargin = layout.getInt("top")
                    }
                    if (layout.has("left")) {
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        leftMargin = layout.getInt("left")
                    }
                    if (layout.has("right")) {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        rightMargin = layout.getInt("right")
                    }
                    if (layout.has("bottom")) {
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        bottomMargin = layout.getInt("bottom")
                    }
                    if (layout.has("center")) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                    if (layout.has("centerV")) {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }
                    if (layout.has("centerH")) {
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                    // The entry named "action" is always centered, whatever its JSON says.
                    if ("action" == key) {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }.let {
                    view.layoutParams = it
                }
                if (view is TextView) {
                    if (layout.has("size")) {
                        // The integer is passed to textSize, which is measured in scaled pixels.
                        view.textSize = layout.getInt("size").toFloat()
                    }
                    if (layout.has("textColor")) {
                        view.setTextColor(Color.parseColor(layout.getString("textColor")))
                    }
                }
                if (layout.has("color")) {
                    view.setBackgroundColor(Color.parseColor(layout.getString("color")))
                }
            }
        } catch (e: Exception) {
            view.visibility = View.GONE
        }
    }

}
