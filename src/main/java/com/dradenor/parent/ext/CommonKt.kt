/*
 * Gathers small view helpers: id lookups that cast to the caller's view type, either at once
 * (bind) or on first read (id), toasts shown through the application context, dp-to-pixel
 * conversion, and a guard that runs a block only when two values are non-null. The ViewSwitchUtil
 * extensions inflate an empty or error layout, fill its image, texts and button through
 * setCustomView, and pass the view to showCustomView.
 */
@file:JvmName("CommonKt")

package com.dradenor.parent.ext

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.base.AppInitHelper
import com.baidu.homework.common.ui.util.DensityUtils
import com.baidu.homework.common.ui.util.ViewSwitchUtil
import com.dradenor.parent.base.BaseLibFragment
import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtil

/**
 * Looks the view up on every call; the cast to T is unchecked, so the type argument must match the
 * view declared for that id.
 */
fun <T: View>Activity.bind(id: Int): T = findViewById<View>(id) as T

fun <T: View>BaseLibFragment.bind(id: Int): T = rootView.findViewById<View>(id) as T

fun <T: View>View.bind(id: Int): T = findViewById<View>(id) as T

/**
 * Uses the application context so it can be called without an Activity; duration is passed to
 * ToastUtil unchanged.
 */
fun toast(message: String, duration: Int = 0) {
    ToastUtil.showToast(AppInitHelper.getApplication(), message, duration)
}

fun toast(messageId: Int, duration: Int = 0){
    ToastUtil.showToast(AppInitHelper.getApplication(), AppInitHelper.getApplication().getString(messageId),duration)
}

/**
 * Any Number goes through toFloat, so 8 and 8.5 become 8f and 8.5f before conversion.
 */
fun Number.dp2px() = DensityUtils.dp2px(this.toFloat())

/**
 * The lookup runs on first read and its result is cached; NONE skips locking, so first access
 * belongs on one thread.
 */
fun <T: View>Activity.id(id: Int) = lazy(LazyThreadSafetyMode.NONE){ findViewById<T>(id) }

fun <T: View>View.id(id: Int) = lazy(LazyThreadSafetyMode.NONE){ findViewById<T>(id) }

fun <T: View>BaseLibFragment.id(id: Int) = lazy(LazyThreadSafetyMode.NONE){ rootView.findViewById<T>(id) }

/**
 * 两个对象不为空才执行bothNotNull的逻辑
 */
inline fun <T1, T2> ifNotNull(first: T1?, second: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (first != null && second != null) {
        bothNotNull(first, second)
    }
}


//自定义内容 start
/**
 * 自定义空白界面样式
 * @param imageRes 图片id
 * @param text     第一行提示文字
 * @param subText  第二行提示文字
 * @param btnText  按钮文字
 * @param btnTextColor  按钮字体颜色 id
 * @param btnBgRes 按钮背景 drawable id
 * @param listener 按钮点击监听
 */
fun ViewSwitchUtil.setCustomView(
    view: View,
    imageRes: Int = 0,
    text: String? = null,
    subText: String? = null,
    btnText: String? = null,
    btnTextColor: Int = 0,
    btnBgRes: Int = 0,
    listener: View.OnClickListener? = null) {
    // Zero keeps the layout's own image; every lookup here uses ?.let, so a layout lacking an id
    // is skipped.
    if (imageRes != 0) {
        view.findViewById<ImageView>(R.id.common_iv_listview_image)?.let {
            it.setImageResource(imageRes)
        }
    }
    if (!TextUtils.isEmpty(text)) {
        view.findViewById<TextView>(R.id.tv_unified_background_text)?.let {
            it.visibility = View.VISIBLE
            it.text = text
        }
    }
    if (!TextUtils.isEmpty(subText)) {
        view.findViewById<TextView>(R.id.tv_unified_background_text_sub)?.let {
            it.visibility = View.VISIBLE
            it.text = subText
        }
    }
    if (!TextUtils.isEmpty(btnText)) {
        view.findViewById<TextView>(R.id.tv_unified_background_btn)?.let {
            it.visibility = View.VISIBLE
            it.text = btnText
            // Only positive resource ids are applied; 0 leaves the layout's color and background.
            if (btnTextColor > 0) {
                it.setTextColor(ContextCompat.getColor(view.context, btnTextColor))
            }
            if (btnBgRes > 0) {
                it.setBackgroundResource(btnBgRes)
            }
            it.setOnClickListener(listener)
        }
    } else {
        // With no button text the listener goes on the whole view, so a tap anywhere triggers it.
        view.setOnClickListener(listener)
    }
}

/**
 * 自定义空白界面样式
 * @param imageRes 图片id
 * @param text     第一行提示文字
 * @param subText  第二行提示文字
 * @param btnText  按钮文字
 * @param btnTextColor  按钮字体颜色 id
 * @param btnBgRes 按钮背景 drawable id
 * @param listener 按钮点击监听
 */
fun ViewSwitchUtil.showCustomEmptyView(
    context: Context,
    imageRes: Int = 0,
    text: String? = null,
    subText: String? = null,
    btnText: String? = null,
    btnTextColor: Int = 0,
    btnBgRes: Int = 0,
    listener: View.OnClickListener? = null
) {
    // Inflated with no parent, so the view is detached until showCustomView takes it.
    val view = LayoutInflater.from(context).inflate(R.layout.common_layout_listview_empty, null);
    setCustomView(view, imageRes, text, subText, btnText, btnTextColor, btnBgRes, listener)
    showCustomView(view)
}

/**
 * 显示错误自定义页面
 * @param imageRes 图片id
 * @param text     第一行提示文字
 * @param subText  第二行提示文字
 * @param btnText  按钮文字
 * @param btnTextColor  按钮字体颜色 id
 * @param btnBgRes 按钮背景 drawable id
 * @param listener 按钮点击监听
 */
fun ViewSwitchUtil.showCustomErrorView(
    context: Context,
    imageRes: Int = 0,
    text: String? = null,
    subText: String? = null,
    btnText: String? = null,
    btnTextColor: Int = 0,
    btnBgRes: Int = 0,
    listener: View.OnClickListener? = null
) {
    // The error layout is filled by the same setCustomView ids as the empty one.
    val view = LayoutInflater.from(context).inflate(R.layout.common_layout_listview_error, null);
    setCustomView(view, imageRes, text, subText, btnText, btnTextColor, btnBgRes, listener)
    showCustomView(view)
}
//自定义内容 end
