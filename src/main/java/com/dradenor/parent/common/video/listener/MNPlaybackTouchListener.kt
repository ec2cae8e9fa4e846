/*
 * Turns touches on a view into playback gestures. A horizontal drag reports a growing time offset
 * through change and, on release, through seekTo. A vertical drag raises or lowers the
 * music-stream volume. A touch that never passes the slop counts as a tap. Each ACTION_DOWN resets
 * the locked direction and the offset. Taps are checked later on the main looper, so one or two
 * taps within the interval reach onClick as a single or a double tap.
 */
package com.dradenor.parent.common.video.listener

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.baidu.homework.common.ui.util.DensityUtils

import java.util.concurrent.atomic.AtomicInteger

class MNPlaybackTouchListener(mContext: Activity, mCallBack: TouchCallBack?): View.OnTouchListener {
    var mContext: Activity = mContext
    var mCallBack: TouchCallBack? = mCallBack
    /**
     * Runs the delayed tap check on the main looper after MULTI_TOUCH_CHECK_INTERVAL.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    interface TouchCallBack {
        fun seekTo(time: Int) //手势松开时拉到指定位置进度
        fun change(time: Int)//时间偏移跳回调
        fun onClick(isSingle: Boolean)//点击回调
    }

    /** 竖向移动调节音量 */
    private var mAudioManager: AudioManager? = null
    private val mWidth = DensityUtils.getScreenWidth() //屏幕宽度
    /**
     * Set in init and used both to lock a direction and as the size of one volume step.
     */
    private val mTouchSlop: Int

    /** 判断拖动的方向 */
    private var mOrientation = NONE


    companion object {
        /** 方向判定*/
        private const val HORIZONTAL = 1
        private const val VERTICAL = 2
        private const val NONE = 0

        /**
         * A drag across the full mWidth adds 720 to mDiffTime; with a width of 1080, a 54 px move
         * adds 54*720/1080 = 36.
         */
        private const val JUMP_WIDTH = 720

        private const val MULTI_TOUCH_CHECK_INTERVAL = 230 // 点击检测间隔时间,ms
    }

    /** 实时上一次位置记录*/
    private var mLastPosX: Float = 0f
    private var mLastPosY: Float = 0f

    /**
     * Running horizontal offset since ACTION_DOWN, built from truncated per-move steps and passed
     * to change and seekTo.
     */
    private var mDiffTime: Int = 0

    /** 是否出在拖动状态*/
    internal var mIsDragging: Boolean = false

    /** 记录落下坐标*/
    private var mStartPosX : Float = 0f
    private var mStartPosY : Float = 0f

    /**
     * Reset to true at the end of every gesture and cleared only when the release shows movement.
     */
    private var mIsClick: Boolean = true
    /**
     * Time of the newest tap; a pending check acts only if no later tap has replaced it.
     */
    private var mLastTouchTime: Long = 0
    private var mMultiClickCheckRunnable: Runnable? = null
    /**
     * Taps counted within the check window, set back to 0 once a check acts.
     */
    private val mTouchCount = AtomicInteger(0)

    init {
        // 最小滑动距离
        val configuration = ViewConfiguration.get(mContext)
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartPosX = x
                mStartPosY = y
                mLastPosX = x
                mLastPosY = y
                mOrientation  = NONE
                mDiffTime = 0

                mIsDragging = true
            }
            MotionEvent.ACTION_MOVE -> {
                // 拖动事件
                val diffX = x - mLastPosX
                // Deltas are measured from the last accepted move; the early return below leaves
                // mLastPos unchanged, so small moves add up until one axis passes mTouchSlop.
                val diffY =  y - mLastPosY

                // 获取绝对值
                val absX = Math.abs(diffX)
                val absY = Math.abs(diffY)

                // 锁定方向
                if(absX > mTouchSlop && absY > mTouchSlop) {
                    if(absX < absY) {
                        // 竖向移动,大于横向
                        setOrientation(VERTICAL)
                    } else {
                        setOrientation(HORIZONTAL)
                    }
                } else if(absX < mTouchSlop && absY > mTouchSlop) {
                    // 忽略x轴,只移动y轴,竖向
                    setOrientation(VERTICAL)
                } else if(absX > mTouchSlop && absY < mTouchSlop) {
                    // 忽略y轴,只移动x轴,横向
                    setOrientation(HORIZONTAL)
                } else {
                    // 移动没有超过TOUCH_SLOP
                    return true
                }

                // The direction locked on the first accepted move rules the whole gesture, so a
                // later sideways move still changes the volume if VERTICAL was locked first.
                if(mOrientation == VERTICAL) {
                    // 竖向移动
                    // 手指向上滑，增加声音；手指向下滑，减小声音。
                    val isUp = diffY < 0
                    volumeChange(isUp, absY)
                } else {
                    // 横向
                    var dragTime = (diffX * JUMP_WIDTH / mWidth)
                    // toInt truncates toward zero, so a step of 0.9 adds nothing and small
                    // fractions are lost on each event.
                    mDiffTime += dragTime.toInt()
                    val time = mDiffTime

                    mCallBack?.change(time)
                }

                mLastPosX = x
                mLastPosY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mIsDragging = false

                //判断是否有移动
                if (mOrientation != NONE || Math.abs(x - mStartPosX) > mTouchSlop || Math.abs(y - mStartPosY) > mTouchSlop) {
                    mIsClick = false

                    // Only horizontal drags seek; a vertical drag has already applied its volume
                    // changes while moving.
                    if (mOrientation == HORIZONTAL) {
                        mCallBack?.seekTo(mDiffTime)
                    }
                }


                    // 如果没有移动，则为点击事件
                if(mIsClick) {
                    // 缓存当前时间
                    val now = System.currentTimeMillis()
                    mLastTouchTime = now
                    mTouchCount.incrementAndGet()
                    // Dropping the earlier pending check leaves only the newest tap's runnable,
                    // which then sees the total count.
                    mHandler.removeCallbacks(mMultiClickCheckRunnable)
                    mMultiClickCheckRunnable = Runnable {
                        try {
                            if (now == mLastTouchTime) {
                                // Three or more taps within the window reset the count without any
                                // callback.
                                if (mTouchCount.get() == 1) {
                                    // 单击
                                    mCallBack?.onClick(true)
                                } else if (mTouchCount.get() == 2) {
                                    mCallBack?.onClick(false)
                                }
                                mTouchCount.set(0)
                            }
                        }catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    mHandler.postDelayed(mMultiClickCheckRunnable!!, MULTI_TOUCH_CHECK_INTERVAL.toLong())
                }

                // Clears positions and sets mIsClick back to true, ready for the next gesture.
                mStartPosX = 0f
                mStartPosY = 0f
                mLastPosX = 0f
                mLastPosY = 0f
                mIsClick = true
            }
        }

        // Always consumes the event, so the view receives the whole gesture.
        return true
    }

    /**
     * 设置拖动的方向，横向还是竖向
     * @param orientation
     */
    private fun setOrientation(orientation: Int) {
        // The first direction set in a gesture stays until the next ACTION_DOWN clears it to NONE.
        if (mOrientation == NONE) {
            mOrientation = orientation
        }
    }

    private fun volumeChange(isUp: Boolean, absY: Float) {
        if(mAudioManager == null) {
            mAudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }

        if(mAudioManager != null) {
            // 获取当前系统最大音量
            val max = mAudioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // 获取当前系统当前音量
            val volume = mAudioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
            // 每次增加或减小音量的值
            val intY = (absY / mTouchSlop).toInt()
            if(isUp) {
                // 上
                mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, kotlin.math.min(volume + intY, max), AudioManager.FLAG_SHOW_UI)
            } else {
                // 下
                mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, kotlin.math.max(volume - intY, 0), AudioManager.FLAG_SHOW_UI)
            }
        }
    }

    /** Whether a drag (seek or volume) is under way. */
    fun isBusy(): Boolean = mIsDragging && mOrientation != NONE

    /**
     * Nulling the callback means a tap check still pending and any later gesture deliver nothing.
     */
    fun clearResource() {
        mCallBack = null
        mMultiClickCheckRunnable = null
    }
}
