/*
 * A SlidingTabLayout whose state restore ignores any Exception thrown by the base class, so saved
 * state that it cannot read is dropped instead of crashing, while an Error still propagates. The
 * patch hook runs first and can replace the restore entirely.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SecureSlidingTabLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SlidingTabLayout(context, attrs, defStyleAttr) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (PatchProxy.proxy(arrayOf<Any?>(state), this, changeQuickRedirect, false, 32549, arrayOf<Class<*>>(Parcelable::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        try {
            super.onRestoreInstanceState(state)
        } catch (t: Exception) {
        }
    }

}
