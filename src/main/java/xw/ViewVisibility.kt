package xw

import android.view.View
import util.ComponentVisibility

/** Shows the view (VISIBLE). */
fun View.show() {
    ComponentVisibility.show(this)
}

/** Hides the view and gives its room back to the layout (GONE). */
fun View.hide() {
    ComponentVisibility.gone(this)
}
