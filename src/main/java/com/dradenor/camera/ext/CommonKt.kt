/*
 * Extension helpers for view lookup, dp-to-pixel conversion, a two-value null guard, and filling
 * placeholder layouts for a SwitchViewUtil. The showCustom* functions inflate an empty or error
 * layout, set its image and text, then pass it to showCustomView; setCustomView fills a
 * caller-supplied view the same way without showing it.
 */
package com.dradenor.camera.ext

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.AppContext
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil
import com.dradenor.camera.R

/**
 * The cast is unchecked because of type erasure, so a view of the wrong type fails only where the
 * caller uses it as T.
 */
fun <T : View> Activity.bind(viewId: Int): T {
    return findViewById<View>(viewId) as T
}

fun <T : View> View.bind(viewId: Int): T {
    return findViewById<View>(viewId) as T
}

fun toast(message: String, length: Int = 0) {
    // Does nothing; no toast is shown.
}

fun toast(messageId: Int, length: Int = 0) {
    // Only resolves the message text; no toast is shown.
    val message: String = AppContext.getApplication().getString(messageId)
}

/**
 * The number is converted to Float before delegating, so Int and Double receivers both work; for
 * example, 16.dp2px() passes 16.0f.
 */
fun Number.dp2px(): Int {
    return DensityUtils.dp2px(AppContext.getApplication(), toFloat())
}

/**
 * The lookup runs on first access and is then cached. NONE skips locking, so read the delegate
 * from one thread, after the content view is set.
 */
fun <T : View> Activity.id(viewId: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(viewId) }
}

fun <T : View> View.id(viewId: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(viewId) }
}

/**
 * The callback runs only when both values are non-null; otherwise nothing happens and no error is
 * raised.
 */
fun <T1, T2> ifNotNull(value1: T1, value2: T2, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

fun SwitchViewUtil.setCustomView(
    view: View,
    imageRes: Int = 0,
    text: String? = null,
    extraText1: String? = null,
    extraText2: String? = null,
    extraInt1: Int = 0,
    extraInt2: Int = 0,
    listener: OnClickListener? = null
) {
    // Zero means no image, so the layout's own drawable stays; a missing R.id.image view is
    // skipped by the safe call.
    if (imageRes != 0) {
        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView?.setImageResource(imageRes)
    }
    // Null or empty text leaves the label as the layout defines it; otherwise it is made visible
    // and filled.
    if (!TextUtils.isEmpty(text)) {
        val textView = view.findViewById<TextView>(R.id.text)
        textView?.visibility = View.VISIBLE
        textView?.text = text
    }
}

fun SwitchViewUtil.showCustomEmptyView(
    context: Context,
    imageRes: Int = 0,
    text: String? = null,
    extraText1: String? = null,
    extraText2: String? = null,
    extraInt1: Int = 0,
    extraInt2: Int = 0,
    listener: OnClickListener? = null
) {
    // With a null parent, the root's layout params are not resolved against any container.
    val view =
        LayoutInflater.from(context)
            .inflate(R.layout.layout_custom_empty, null)
    if (imageRes != 0) {
        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView?.setImageResource(imageRes)
    }
    if (!TextUtils.isEmpty(text)) {
        val textView = view.findViewById<TextView>(R.id.text)
        textView?.visibility = View.VISIBLE
        textView?.text = text
    }
    // The view is filled before it is shown, so the switcher receives it complete.
    showCustomView(view)
}

fun SwitchViewUtil.showCustomErrorView(
    context: Context,
    imageRes: Int = 0,
    text: String? = null,
    extraText1: String? = null,
    extraText2: String? = null,
    extraInt1: Int = 0,
    extraInt2: Int = 0,
    listener: OnClickListener? = null
) {
    val view =
        LayoutInflater.from(context)
            .inflate(R.layout.layout_custom_error, null)
    if (imageRes != 0) {
        val imageView = view.findViewById<ImageView>(R.id.image)
        imageView?.setImageResource(imageRes)
    }
    if (!TextUtils.isEmpty(text)) {
        val textView = view.findViewById<TextView>(R.id.text)
        textView?.visibility = View.VISIBLE
        textView?.text = text
    }
    showCustomView(view)
}
