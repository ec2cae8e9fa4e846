/*
 * A single shared click listener whose onClick does nothing for any view.
 */
package com.dradenor.parent.activity.camera

import android.view.View

object FusePhotographFragmentInitListenerClosure4 : View.OnClickListener {
    override fun onClick(v: View?) {}
}
