/*
 * A pay-item row built on ConstraintLayout: the constructor inflates native_pay_item_layout2 into
 * the row itself, and each child view is then found by id the first time its getter runs and is
 * cached after that. Each getter and setBottomState first calls PatchProxy.proxy; when that
 * reports isSupported, its result is returned and the normal body is skipped. Callers fill the
 * exposed views themselves and show or hide the divider through setBottomState.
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

class ImpNativePayViewItemSection2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // The layout is inflated here, so the lazy lookups below search children that already
        // exist.
        inflate(context, R.layout.native_pay_item_layout2, this)
    }

    /**
     * NONE mode does no locking, so the first access should happen on one thread, normally the UI
     * thread; later reads reuse the cached view instead of searching again.
     */
    private val imageViewDelegate = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(2131297451)
    }

    val imageView: ImageView
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17862, arrayOfNulls(0), ImageView::class.java).apply {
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
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17863, arrayOfNulls(0), TextView::class.java).apply {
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
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17864, arrayOfNulls(0), TextView::class.java).apply {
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
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17865, arrayOfNulls(0), ImageView::class.java).apply {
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
        get() = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 17866, arrayOfNulls(0), View::class.java).apply {
            if (isSupported) {
                return result as View
            }
        }.let {
            bottomLineDelegate.value
        }

    fun setBottomState(b: Boolean) {
        // The Boolean goes into the argument array as the Byte 1 or 0, while the declared
        // parameter type is the primitive boolean.
        if (PatchProxy.proxy(arrayOf<Any>(java.lang.Byte.valueOf(if (b) 1.toByte() else 0.toByte())), this, changeQuickRedirect, false, 17867, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        // GONE removes the divider from layout so it takes no space, unlike INVISIBLE; for
        // example, setBottomState(false) on the last row leaves no gap below it.
        bottomLine.visibility = if (!b) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        /**
         * One static field is shared by all rows, and every PatchProxy.proxy call in this class
         * passes it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
