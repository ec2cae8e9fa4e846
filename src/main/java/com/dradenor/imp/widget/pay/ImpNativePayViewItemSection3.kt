/*
 * Builds the same kind of pay-item row as its sibling section class, but the constructor inflates
 * native_pay_item_layout3 into this ConstraintLayout. The children are looked up by the same ids,
 * found lazily on first access and cached. Every getter and setBottomState asks PatchProxy first
 * and returns early when it reports isSupported. The only public action is toggling the bottom
 * divider; the other exposed views are filled by the caller.
 */
package com.dradenor.imp.widget.pay

import com.dradenor.imp.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ImpNativePayViewItemSection3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflating before any getter runs means the id lookups below find the children of
        // layout3.
        inflate(context, R.layout.native_pay_item_layout3, this)
    }

    /**
     * No locking is done, so the first read should come from the UI thread; the result is kept for
     * later reads.
     */
    private val imageViewDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(2131297451)
    }

    val imageView: ImageView
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17878, arrayOfNulls(0), ImageView::class.java).apply {
            if (isSupported) {
                return result as ImageView
            }
        }.let {
            imageViewDelegate.value
        }

    private val textViewDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(2131299472)
    }

    val textView: TextView
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17879, arrayOfNulls(0), TextView::class.java).apply {
            if (isSupported) {
                return result as TextView
            }
        }.let {
            textViewDelegate.value
        }

    private val hintViewDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(2131297285)
    }

    val hintView: TextView
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17880, arrayOfNulls(0), TextView::class.java).apply {
            if (isSupported) {
                return result as TextView
            }
        }.let {
            hintViewDelegate.value
        }

    private val checkBoxDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(2131296697)
    }

    val checkBox: ImageView
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17881, arrayOfNulls(0), ImageView::class.java).apply {
            if (isSupported) {
                return result as ImageView
            }
        }.let {
            checkBoxDelegate.value
        }

    private val bottomLineDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(2131296555)
    }

    private val bottomLine: View
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17882, arrayOfNulls(0), View::class.java).apply {
            if (isSupported) {
                return result as View
            }
        }.let {
            bottomLineDelegate.value
        }

    fun setBottomState(b: Boolean) {
        // The flag is boxed as the Byte 1 for true and 0 for false, with boolean given as the
        // parameter type.
        if (PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (b) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 17883, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // true gives VISIBLE; false gives GONE, which also frees the divider's space in the
        // layout.
        bottomLine.visibility = if (!b) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        /**
         * This static field is shared by every instance, and each proxy call in the class passes
         * it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
