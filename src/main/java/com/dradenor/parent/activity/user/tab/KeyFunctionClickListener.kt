/*
 * Click handling for one row of UFKeyFunctionsRecyclerAdapter, bound at creation to that row's
 * view holder, the adapter and the row's item.
 */
package com.dradenor.parent.activity.user.tab

import android.view.View
import com.meituan.robust.PatchProxy

/**
 * Hides the item's badge, reports the badge as read, then forwards the click to the item.
 */
class KeyFunctionClickListener(
    private val viewHolder: UFKeyFunctionsRecyclerAdapter.ViewHolder,
    private val adapter: UFKeyFunctionsRecyclerAdapter,
    private val item: UFKeyFunctionItem,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The patch hook is called in static form, with null as the instance, this listener's
        // fields as arguments and the adapter's shared changeQuickRedirect; if a patch claims the
        // click, none of the steps below run.
        if (!PatchProxy.proxy(
                arrayOf<Any?>(viewHolder,adapter,item,view),
                null,
                UFKeyFunctionsRecyclerAdapter.changeQuickRedirect,
                true,
                25897,
                arrayOf<Class<*>?>(
                    UFKeyFunctionsRecyclerAdapter.ViewHolder::class.java,
                    UFKeyFunctionsRecyclerAdapter::class.java,
                    UFKeyFunctionItem::class.java,
                    View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            // badgeView may be null, in which case hiding is skipped and the remaining steps still
            // run.
            viewHolder.badgeView?.visibility = View.GONE
            UFJiaoBiaoUtils.notShow(adapter.context, item)
            // The item's own listener runs last, so the badge is already hidden and recorded even
            // if that listener throws.
            item.onClickListener.onClick(view)
            return
        }
    }
}
