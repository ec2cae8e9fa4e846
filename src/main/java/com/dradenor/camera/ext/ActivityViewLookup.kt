/*
 * Defers an activity view lookup: each invoke searches the activity for the id, possibly returning
 * null.
 */
package com.dradenor.camera.ext

import android.app.Activity
import android.view.View

internal class ActivityViewLookup(private val activity: Activity, private val id: Int) : Function0<View?> {

    override fun invoke(): View? {
        return activity.findViewById(id)
    }
}
