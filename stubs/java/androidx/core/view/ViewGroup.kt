// Stand-in for androidx.core's ViewGroup.children (core-ktx is an AAR, which Maven puts on no class
// path): the child views of a ViewGroup, in order.
package androidx.core.view

import android.view.View
import android.view.ViewGroup

val ViewGroup.children: Sequence<View>
    get() = (0 until childCount).asSequence().map { getChildAt(it) }
