/*
 * Measures the soft keyboard with a zero-width, full-height popup in adjustResize mode. When the
 * keyboard opens, the popup's visible frame shrinks, and the height is a remembered bottom for
 * that orientation minus the current visible bottom. Global layout listeners on the popup and on
 * the activity's content view run the check. The check notifies an internal listener, which
 * resizes the content view's first child, and an optional external observer. The companion sets
 * the activity to adjustNothing and ties onResume, onPause and release to the lifecycle.
 */
package com.dradenor.parent.keyboard

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.dradenor.parent.R
import java.util.HashMap

/**
 * The keyboard height provider, this provider calculates the softkeyboard height and provides it to you via {@link KeyboardHeightObserver}
 */

class KeyboardHeightProvider(
        private val activity: Activity, private val externalListener: KeyboardHeightObserver?) : PopupWindow(activity) {

    /**
     * Internal listener; onResume creates it and onPause/release clear it, so resizing stops while
     * it is null.
     */
    private var listener: KeyboardHeightObserver? = null
    /**
     * Holds the first recorded visible bottom, or the content view's measured height after an
     * orientation change; resizeContentView treats it as the full height.
     */
    private var keyboardHeight: Int = 0

    // 记录键盘隐藏时的高度
    private var hiddenHeight: Int = 0

    private val parentView: FrameLayout
    private val resizableView: View // 可调整大小的内容视图，例如xml根视图
    private var layoutOrientation = Configuration.ORIENTATION_UNDEFINED
    private var currentOrientation = Configuration.ORIENTATION_UNDEFINED
    /**
     * Baseline visible bottom per orientation, recorded the first time that orientation is checked
     * and kept while it is positive.
     */
    private val heightByOrientation: MutableMap<Int, Int> = HashMap()
    /**
     * Starts at -1 so the first measured height (even 0) counts as a change and is reported.
     */
    private var lastKeyboardHeight = -1

    // 布局变化时检查键盘高度
    private var globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (contentView != null) {
            checkKeyboardHeight()
        }
    }

    init {
        // 扩展弹窗视图
        this.contentView =
                View.inflate(activity, R.layout.popupwindow_keyboard_height_provider, null)
        // 键盘处理模式 adjustResize，键盘显示策略 stateAlwaysVisible
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        inputMethodMode = INPUT_METHOD_NEEDED // 显示键盘模式
        parentView = activity.findViewById(android.R.id.content)
        parentView.setBackgroundResource(R.color.black_alpha20)
        // 窗体宽度和高度
        width = 0
        height = WindowManager.LayoutParams.MATCH_PARENT
        // 可调整的内容视图
        resizableView = parentView.getChildAt(0)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        // Deferred until the content view has been laid out, since showing the popup needs its
        // window token; onResume then installs the internal listener.
        parentView.post {
            // 监控键盘高度和可视区域
            parentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            currentOrientation = configOrientation
            showPopupIfNeeded()
            onResume()
        }
    }

    /**
     * 重新调整内容视图的大小，使其适应并且不会被软键盘遮挡
     * 如果topoffset为0，则与键盘高度保持一致，否则预留topoffset的空间
     *
     * 参数topoffset键盘顶部预留一部分
     * 可以改变内容框的高度，而不是宽度
     */
    private fun resizeContentView(topOffset: Int) {
        // Skips resizing until a positive baseline exists.
        if (keyboardHeight <= 0) {
            return
        }
        val layoutParams = resizableView.layoutParams
        // Example: baseline 1800 and keyboard 700 give a height of 1100; when the keyboard is
        // hidden (0), the height is 1800.
        layoutParams.height = keyboardHeight - topOffset
        resizableView.layoutParams = layoutParams
        resizableView.requestLayout()
    }

    // 用户可见区域底部
    private val visibleFrameBottom: Int
        get() {

            if (contentView == null) {
                return 0
            }
            val visibleFrame = Rect()
            contentView.getWindowVisibleDisplayFrame(visibleFrame)
            return visibleFrame.bottom
        }

    private val configOrientation: Int
        private get() = activity.resources.configuration.orientation

    private fun checkKeyboardHeight() {
        // 获取当前屏幕方向
        val o = configOrientation
        // 如果当前方向未设置高度值，需要重新设置
        if (heightByOrientation[o] ?: 0 <= 0) {
            heightByOrientation[o] = visibleFrameBottom
            keyboardHeight = heightByOrientation[o] ?: 0
        }
        // 计算键盘高度
        val softKeyboardHeight = (heightByOrientation[o] ?: 0) - visibleFrameBottom
        // 判断是否和上次的相等
        if (softKeyboardHeight != lastKeyboardHeight || layoutOrientation != o) {
            notifyListeners(softKeyboardHeight, o)
            lastKeyboardHeight = softKeyboardHeight
            layoutOrientation = o
            // 记录键盘隐藏时的高度
            if (softKeyboardHeight <= 0) {
                // Keeps the last non-positive height so onPause can report it.
                hiddenHeight = softKeyboardHeight
            }
        }
    }

    private fun notifyListeners(keyboardHeight: Int, orientation: Int) {
        listener?.onKeyboardHeightChanged(keyboardHeight, orientation)
        externalListener?.onKeyboardHeightChanged(keyboardHeight, orientation)
    }

    fun release() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        parentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        listener = null
        dismiss()
    }

    fun onPause() {
        // Sends the hidden value to both listeners before dropping the internal one, so the
        // content is resized back as the activity pauses.
        notifyListeners(hiddenHeight, configOrientation)
        listener = null
    }

    fun onResume() {
        // 恢复监听器
        if (listener == null) {
            listener = object : KeyboardHeightObserver {
                override fun onKeyboardHeightChanged(keyboardHeight: Int, orientation: Int) {
                    if (currentOrientation != orientation) {
                        currentOrientation = orientation
                        // After a rotation, the measured height is read in a post so it comes from
                        // the new layout; here keyboardHeight is the notified value, not the
                        // field.
                        parentView.post {
                            this@KeyboardHeightProvider.keyboardHeight = parentView.measuredHeight
                            resizeContentView(keyboardHeight)
                        }
                    } else {
                        resizeContentView(keyboardHeight)
                    }
                }
            }
        }
    }

    fun reattachListeners() {
        // Removing before adding keeps each listener registered once; unlike the constructor, this
        // does not call onResume.
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        parentView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        parentView.post {
            // 重新监控键盘状态
            parentView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            currentOrientation = configOrientation
            showPopupIfNeeded()
        }
    }

    private fun showPopupIfNeeded() {
        if (!isShowing && parentView.windowToken != null) {
            // Skips showing for a finishing or destroyed activity, where adding a window would
            // fail.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // popupview背景透明
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0)
            }
        }
    }

    companion object {
        fun attach(activity: FragmentActivity): KeyboardHeightProvider {
            return autoRegisterLifecycle(activity, null)
        }

        fun autoRegisterLifecycle(
                activity: FragmentActivity,
                listener: KeyboardHeightObserver?
        ): KeyboardHeightProvider {
            val provider = KeyboardHeightProvider(activity, listener)
            // adjustNothing=软键盘不会影响界面布局
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            activity.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun resume() {
                    provider.onResume()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun pause() {
                    provider.onPause()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun destroy(owner: LifecycleOwner?) {
                    provider.release()
                    // Removes the observer after release so the destroyed activity's lifecycle
                    // stops calling the provider.
                    owner?.lifecycle?.removeObserver(this)
                }
            })
            return provider
        }
    }
}
