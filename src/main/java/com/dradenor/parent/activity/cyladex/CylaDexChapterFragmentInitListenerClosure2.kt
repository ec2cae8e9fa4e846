/*
 * A RecyclerView scroll listener for a CylaDexChapterFragment. On every scroll-state change it
 * posts false on the learning-progress refresh event and clears the fragment's refreshEnabled
 * flag. Nothing here sets that flag back to true, including when scrolling goes idle.
 */
package com.dradenor.parent.activity.cyladex

import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.eventbus.EventBusProvider
import app.eventbus.notifyObservers

class CylaDexChapterFragmentInitListenerClosure2(private val fragment: CylaDexChapterFragment): RecyclerView.OnScrollListener() {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {

        // When PatchProxy reports the call as supported, the redirected implementation has already
        // run, so neither the event nor the flag change happens.
        if (PatchProxy.proxy(
                arrayOf<Any>(recyclerView, scrollState),
                this,
                changeQuickRedirect,
                false,
                25012,
                arrayOf<Class<*>>(
                    RecyclerView::class.java,
                    java.lang.Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onScrollStateChanged(recyclerView, scrollState)
        // 滚动时发送学习进度刷新事件
        EventBusProvider
            .getEvent<Boolean?>(Boolean::class.java, "SYN_PRACTICE_REFRESH_LEARNING_PROCESS")?.notifyObservers(
                false
            )
        // 滚动时不允许刷新
        fragment.refreshEnabled = false
    }
}
