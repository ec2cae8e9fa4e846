/*
 * Shows a floating picture for a ComponentItem inside a RelativeLayout. initDataAndView makes the
 * view visible, loads the picture and wires a throttled click that runs the item's action. After
 * layout, it places the view below the title bar using the item's style. updateFloatPicPos later
 * re-places the view, pinning it to the bottom or end edge when its measured size plus offset
 * reaches the screen size. Vertical drags are reported through the slide listener, and each method
 * first asks PatchProxy, keyed by changeQuickRedirect, and returns early when the call is reported
 * as supported.
 */
package com.dradenor.imp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.module.replaceUrl
import com.dradenor.imp.module.ModuleManager
import com.dradenor.imp.module.action.ImpModuleActionManager
import app.prefs.DeviceUtils2
import com.bumptech.glide.Glide
import kotlin.jvm.functions.Function2
import app.util7.ViewUtils
import app.util.StyleLayoutHelper
import app.util.ThrottledClickListener

class FloatPicWidget @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defaultAttr: Int = 0) : AppCompatImageView(context, attr, defaultAttr) {

    private var mDownY = 0f
    /**
     * mLastY is the previous event's raw Y, so each callback reports a per-step delta, while
     * mDownY stays at the press point for the slop check.
     */
    private var mLastY = 0f
    private var isMove = false
    /**
     * Distance in pixels a finger must move from the press point before the gesture counts as a
     * drag.
     */
    private val mTouchSlop: Int
    /**
     * Stays null until setSlideListener is called; until then moves are tracked but reported to no
     * one.
     */
    private var mSlideFuc: ((isTop: Boolean, delay: Float) -> Unit)? = null

    init {
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    fun setSlideListener(slideFuc: (isTop: Boolean, delay: Float) -> Unit) {
        if (PatchProxy.proxy(arrayOf(slideFuc), this, changeQuickRedirect, false, 17658, arrayOf<Class<*>>(Function2::class.java), Void.TYPE).isSupported) {
            return
        }
        mSlideFuc = slideFuc
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 17661, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new press clears the drag flag; release does not clear it, so it holds
                    // until the next down.
                    isMove = false
                    mLastY = event.rawY
                    mDownY = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    if (Math.abs(event.rawY - mDownY) >= mTouchSlop) {
                        isMove = true
                    }
                    // Example: mLastY 500 and rawY 480 give isTop true and delay 20; this fires on
                    // every move, even before the slop is passed.
                    mSlideFuc?.invoke((event.rawY - mLastY < 0), Math.abs(event.rawY - mLastY))
                    mLastY = event.rawY
                }
            }
        }
        // After a drag, returning true without calling super keeps the base class from seeing the
        // release, so the drag does not also end as a click.
        return if (isMove) {
            true
        } else super.onTouchEvent(event)
    }

    fun initDataAndView(actionManager: ImpModuleActionManager, moduleManager: ModuleManager, item: ComponentItem, kingkongHeight: Int, titleBar: View) {
        if (PatchProxy.proxy(arrayOf(actionManager, moduleManager, item, kingkongHeight, titleBar), this, changeQuickRedirect, false, 17659, arrayOf<Class<*>>(ImpModuleActionManager::class.java, ModuleManager::class.java, ComponentItem::class.java, Int::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        ViewUtils.show(this)
        // Deferred until after layout so titleBar.height is measured; the picture's top sits below
        // the bar by the style's top offset.
        post {
            if (PatchProxy.proxy(arrayOf(this, item, kingkongHeight, titleBar), null, changeQuickRedirect, true, 17662, arrayOf<Class<*>>(FloatPicWidget::class.java, ComponentItem::class.java, Int::class.java, View::class.java), Void.TYPE).isSupported) {
                return@post
            }
            val topOffset = StyleLayoutHelper.getStyleOffset(context, item.propsData?.style, 2)
            StyleLayoutHelper.applyStyle(this, kingkongHeight,
                    item.propsData?.style, null, titleBar.height + topOffset,
                    0, true
            )
        }
        // If propsData, desc or imageUrl is missing, null goes to Glide; otherwise the URL is
        // first rewritten by replaceUrl with moduleManager.
        Glide.with(this).load(item.propsData?.desc?.imageUrl?.let { it.replaceUrl(moduleManager) }).into(this)
        setOnClickListener(ThrottledClickListener(View.OnClickListener { onTitleBarClick(actionManager, item, it) }))
    }

    fun updateFloatPicPos(item: ComponentItem, impTitleBar: View) {
        if (PatchProxy.proxy(arrayOf(item, impTitleBar), this, changeQuickRedirect, false, 17660, arrayOf<Class<*>>(ComponentItem::class.java, View::class.java), Void.TYPE).isSupported) {
            return
        }
        val topOffset = StyleLayoutHelper.getStyleOffset(context, item.propsData?.style, 2)
        val leftOffset = StyleLayoutHelper.getStyleOffset(context, item.propsData?.style, 1)
        // Screen size and offsets are read now, but the view's measured size is read only inside
        // the posted block, after layout.
        val screenWidth = DeviceUtils2.getDisplayMetrics(context).widthPixels
        val screenHeight = DeviceUtils2.getDisplayMetrics(context).heightPixels
        post {
            if (PatchProxy.proxy(arrayOf(this, topOffset, screenHeight, leftOffset, screenWidth, impTitleBar), null, changeQuickRedirect, true, 17664, arrayOf<Class<*>>(FloatPicWidget::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, View::class.java), Void.TYPE).isSupported) {
                return@post
            }
            // Pin the picture to the bottom and/or end edge when it would run off the screen
            val isBottom = measuredHeight + topOffset >= screenHeight
            // Example: measuredWidth 300 plus leftOffset 800 on a 1080-pixel-wide screen gives
            // 1100, so isRight is true.
            val isRight = measuredWidth + leftOffset >= screenWidth
            val bottom = ViewUtils.run { this@FloatPicWidget.floatToPx(110f) }
            val layoutParams = layoutParams
            // Each branch changes only RelativeLayout.LayoutParams; with any other params type, an
            // overflowing view is left as it is.
            if (!(!isBottom && !isRight)) {
                if (isBottom && isRight && layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.setMargins(0, 0, ViewUtils.run { layoutParams.floatToPx(10f) }, bottom)
                } else if (isRight && layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
                    layoutParams.setMargins(0, topOffset + impTitleBar.height, ViewUtils.run { layoutParams.floatToPx(10f) }, 0)
                } else if (layoutParams is RelativeLayout.LayoutParams) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.setMargins(leftOffset, 0, 0, bottom)
                }
                return@post
            }
            (layoutParams as? RelativeLayout.LayoutParams)?.setMargins(leftOffset, topOffset + impTitleBar.height, 0, 0)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun onTitleBarClick(actionManager: ImpModuleActionManager, item: ComponentItem, view: View?) {
            if (PatchProxy.proxy(arrayOf(actionManager, item, view), null, changeQuickRedirect, true, 17663, arrayOf<Class<*>>(ImpModuleActionManager::class.java, ComponentItem::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            // A missing uid is passed as an empty string rather than skipping the call.
            actionManager.invokeAction(item.uid ?: "")
        }
    }
}
