/*
 * Click listener that passes the clicked view, the stored position and the stored entity to an
 * ItemClick callback.
 */
package com.dradenor.parent.adapter.itemlistener

import android.view.View

class ItemClickListener<T> : View.OnClickListener {
    var position = -1
    var entity: T? = null
    var itemClick: ItemClick<in T>? = null
    override fun onClick(v: View?) {
        // A click does nothing while no callback is set, and the position stays -1 until it is
        // assigned.
        if (itemClick != null && v != null) {
            itemClick!!.itemClick(v, position, entity)
        }
    }
}
