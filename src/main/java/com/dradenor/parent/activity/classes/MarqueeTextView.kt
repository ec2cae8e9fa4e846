/*
 * A TextView for XML or code, built through the JvmOverloads constructors, whose only change is
 * the focus override below. That override lets a marquee ellipsize setting keep running even while
 * another view holds the real focus.
 */
package com.dradenor.parent.activity.classes

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.meituan.robust.ChangeQuickRedirect

open class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {
    // 始终视为获得焦点，使跑马灯效果持续滚动
    override fun isFocused(): Boolean {
        return true
    }

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
