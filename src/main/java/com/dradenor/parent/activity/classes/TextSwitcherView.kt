/*
 * Cycles through a list of distinct hint strings in a TextSwitcher, drawing each hint in a
 * single-line orange 14sp TextView made by makeView. init must run before start, because
 * setFactory is what supplies the views that setText writes into. start shows a lone hint once
 * with one pair of animations; with any other count it schedules a Timer every 3000 ms, whose
 * background thread only posts a message so updateTextSwitcher runs on the handler's looper.
 * release or detaching from the window stops the timer and drops pending messages.
 */
package com.dradenor.parent.activity.classes

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.dradenor.parent.R
import java.util.Timer
import java.util.TimerTask

class TextSwitcherView : TextSwitcher, ViewSwitcher.ViewFactory {

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {

    }

    private var mTimer: Timer? = null;
    private val mHintList = mutableListOf<String>()

    private var resIndex = 0

    fun shouldShow(): Boolean {
        return mHintList.size > 0
    }

    fun addHintString(hint: String) {
        if (!mHintList.contains(hint)) {
            mHintList.add(hint)
        }
    }

    fun init() {
        this.setFactory(this)
    }

    fun start() {
        resIndex = 0
        if (mHintList.size == 1) {
            // 开始动画
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in);
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out);
            updateTextSwitcher()
        } else {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_in_anim)
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.hint_out_anim)
            mTimer?.cancel()
            mTimer = Timer()
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    mHandler.sendMessage(mHandler.obtainMessage(UPDATE_TEXTSWITCHER))
                }
            }, 1, 3000)

        }
    }

    override fun makeView(): View {
        val tv = TextView(context)
        tv.setTextColor(Color.parseColor("#FFA252"))
        tv.textSize = 14f
        tv.setSingleLine()
        tv.ellipsize = TextUtils.TruncateAt.END
        return tv
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
        mTimer?.cancel()
        mTimer = null
    }

    fun release() {
        mHandler.removeCallbacksAndMessages(null)
        mTimer?.cancel()
        mTimer = null
    }

    fun clearData() {
        mHintList.clear()
    }


    companion object {
        private const val UPDATE_TEXTSWITCHER: Int = 1
    }

    /**
     * Handler() is bound to the looper of the thread that builds the view.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                UPDATE_TEXTSWITCHER -> updateTextSwitcher()
            }
        }
    }

    /**
     * resIndex wraps before use, so three hints show 0, 1, 2, 0 and a list shrunk by clearData
     * restarts at 0; an empty list leaves the current text.
     */
    fun updateTextSwitcher() {
        if (mHintList.size > 0) {
            if (resIndex > mHintList.size - 1) {
                resIndex = 0
            }
            setText(mHintList[resIndex++])
        }
    }
}
