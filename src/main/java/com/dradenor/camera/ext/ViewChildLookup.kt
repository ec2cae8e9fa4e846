/*
 * Defers a child-view lookup by id, searching the given view's tree on each invoke.
 */
package com.dradenor.camera.ext

import android.view.View

internal class ViewChildLookup(private val view: View, private val id: Int) : Function0<View?> {

    override fun invoke(): View? {
        return view.findViewById(id)
    }
}
