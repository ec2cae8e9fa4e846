/*
 * Defers a tab switch: when posted and run, it calls setCurrentTab2 on the held activity with the
 * stored tab, unless a patch redirect handles run first.
 */
package com.dradenor.parent.activity.index

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SetCurrentTabRunnable (
    @JvmField val activity: IndexActivity,
    @JvmField val tab: Int
) : Runnable {

    override fun run() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 20453,
                emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        activity.setCurrentTab2(tab)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
