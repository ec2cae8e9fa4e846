/*
 * Loads the mascot animation asset, passing the result to MascotCompositionCallback for display.
 */
package com.dradenor.parent.activity.user

internal class UserFragmentStartMascotClosure(val fragment: UserFragment) : Runnable {

    override fun run() {
        fragment.mMascot.loadCompositionFromAsset("anim/dali/data.json", MascotCompositionCallback(this))
    }
}
