/*
 * Wraps a fragment in a no-argument function that returns it on every call.
 */
package com.dradenor.parent.activity.photograph

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
