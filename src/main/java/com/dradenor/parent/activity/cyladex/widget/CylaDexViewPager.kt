/*
 * A view pager whose swiping can be switched off with isScroll; while it is on, touch handling is
 * delegated to the parent class. The pager also saves no state of its own. Each override first
 * asks the patch proxy and returns the patched result when the proxy handles the call.
 */
package com.dradenor.parent.activity.cyladex.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import com.baidu.homework.common.ui.widget.SecureViewPager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CylaDexViewPager @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : SecureViewPager(context, attr) {

    /**
     * When false, both touch methods return false, so the pager neither intercepts nor consumes
     * swipes, and events go to its children or its ancestors instead.
     */
    var isScroll: Boolean = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            changeQuickRedirect,
            false,
            25518,
            arrayOf<Class<*>>(MotionEvent::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        if (isScroll) {
            return super.onInterceptTouchEvent(event)
        }
        //屏蔽掉所有事件。
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(event),
            this,
            changeQuickRedirect,
            false,
            25517,
            arrayOf<Class<*>>(MotionEvent::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) return result.result as Boolean
        if (isScroll) {
            return super.onTouchEvent(event)
        }
        //屏蔽掉所有事件。
        return false
    }

    override fun onSaveInstanceState(): Parcelable? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            25519,
            arrayOfNulls<Class<*>?>(0),
            Parcelable::class.java
        )
        if (result.isSupported) return result.result as Parcelable?
        super.onSaveInstanceState()
        // The super call above is still needed, because the platform throws if a view's
        // onSaveInstanceState does not reach View's own. Returning null saves no page index, so
        // the pager does not restore its position from saved state.
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
