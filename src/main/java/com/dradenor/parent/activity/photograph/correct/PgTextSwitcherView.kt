/*
 * Rotates a set of hint strings in a TextSwitcher, sliding each new line in. init registers the
 * view as its own ViewFactory and fills mHintList. start then shows a lone hint once, or for two
 * or more runs a Timer that posts a PhotographActionRunnable to the view every 3000 ms.
 * updateTextSwitcher walks mHintList with resIndex, wrapping after the last hint. release and
 * onDetachedFromWindow stop the Timer, while clearData only empties the list.
 */
package com.dradenor.parent.activity.photograph.correct

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import base.AppHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.photograph.PhotographActionRunnable
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import util.DensityUtils

/**
 * 轮播提示文案的文字切换控件
 **/
class PgTextSwitcherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    /**
     * While the Robust redirect is null, each method runs its own body; a supported proxy result
     * replaces it.
     */
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * Keeps hints in insertion order without duplicates, as addHintString enforces.
     */
    private val mHintList = ArrayList<String>()

    /**
     * Set by start when there are two or more hints. Cleared by release, detach or a failed
     * schedule.
     */
    private var mTimer: Timer? = null

    /**
     * Index of the next hint to show; updateTextSwitcher wraps it and then post-increments it.
     */
    private var resIndex = 0

    private fun addHintString(hint: String) {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf<Any?>(hint), this, changeQuickRedirect, false, 21757, arrayOf(String::class.java), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        // A hint already present is ignored, so calling init twice still leaves the same four
        // entries.
        if (!mHintList.contains(hint)) {
            mHintList.add(hint)
        }
    }

    /**
     * This does not cancel mTimer. Afterwards shouldShow returns false and updateTextSwitcher
     * changes nothing.
     */
    fun clearData() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21759, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        mHintList.clear()
    }

    /**
     * Must run before start or updateTextSwitcher. setFactory creates the TextViews that setText
     * switches between, and the hints give start something to rotate.
     */
    fun init() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21753, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        setFactory(this)
        addHintString("点击体验语数英作业检查神器")
        addHintString("这里咔嚓一下就能秒出作业结果")
        addHintString("下面是家长们都在用的检查神器")
        addHintString("点击这里1秒检查作业")
    }

    /**
     * The switcher calls this through setFactory for each of its child views. Each gets 13 sp bold
     * single-line text, cut with an end ellipsis and centred vertically, filling the parent minus
     * a bottom margin.
     */
    override fun makeView(): View {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21756, arrayOf<Class<*>>(), View::class.java)
            if (result != null && result.isSupported) {
                return result.result as View
            }
        }
        val view = TextView(getContext())
        view.setTextColor(Color.parseColor("#723515"))
        view.setTextSize(13f)
        view.getPaint().setFakeBoldText(true)
        view.setSingleLine()
        view.setEllipsize(TextUtils.TruncateAt.END)
        view.setGravity(Gravity.CENTER_VERTICAL)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.bottomMargin = DensityUtils.dp2px(AppHolder.appContext, 5)
        view.setLayoutParams(params)
        return view
    }

    /**
     * Cancelling here stops the Timer thread from posting to a detached view. release does the
     * same for callers that stop earlier.
     */
    public override fun onDetachedFromWindow() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21761, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        super.onDetachedFromWindow()
        if (null != mTimer) mTimer?.cancel()
        mTimer = null
    }

    fun release() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21760, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        if (null != mTimer) mTimer?.cancel()
        mTimer = null
    }

    /**
     * Reflects only whether the list has hints, not whether the Timer runs.
     */
    fun shouldShow(): Boolean {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21758, arrayOf(), Boolean::class.javaPrimitiveType)
            if (result != null && result.isSupported) {
                return result.result as Boolean
            }
        }
        return mHintList.size > 0
    }

    fun start() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21754, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        // Resetting resIndex makes every start begin with the first hint.
        resIndex = 0
        if (mHintList.size == 0) {
            return
        } else if (mHintList.size == 1) {
            setInAnimation(getContext(), com.dradenor.parent.R.anim.slide_bottom_in)
            setOutAnimation(getContext(), com.dradenor.parent.R.anim.slide_bottom_out)
            updateTextSwitcher()
            return
        }

        setInAnimation(getContext(), com.dradenor.parent.R.anim.slide_up_in)
        setOutAnimation(getContext(), com.dradenor.parent.R.anim.slide_up_out)

        // Any earlier Timer is cancelled first, so repeated start calls never leave two timers
        // posting.
        if (mTimer != null) mTimer?.cancel()
        mTimer = Timer()
        try {
            // The first run fires at 0 ms, then every 3000 ms on the Timer's own thread. run only
            // posts a PhotographActionRunnable with this view and 4 to the view's queue rather
            // than touching the view from that thread.
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (changeQuickRedirect != null) {
                        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21762, arrayOf(), Void.TYPE)
                        if (result != null && result.isSupported) {
                            return
                        }
                    }
                    post(PhotographActionRunnable(this@PgTextSwitcherView, 4))
                }
            }, 0, 3000)
        } catch (e: Exception) {
            // schedule throws if the Timer is already cancelled or the timing arguments are
            // invalid. The Timer is then dropped and no rotation runs.
            if (null != mTimer) mTimer?.cancel()
            mTimer = null
        }

    }

    fun updateTextSwitcher() {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 21755, arrayOf(), Void.TYPE)
            if (result != null && result.isSupported) {
                return
            }
        }
        // With 4 hints and resIndex 4, 4 > 3 resets it to 0, hint 0 is shown and resIndex becomes
        // 1. An empty list changes nothing.
        if (mHintList.size > 0) {
            resIndex = if (resIndex > mHintList.size - 1) 0 else resIndex
            setText(mHintList[resIndex++])
        }
    }

}
