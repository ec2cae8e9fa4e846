/*
 * Wraps a SeekBar on a 0 to 1000 scale and reports user drags to a SeekChangeListener as fractions
 * from 0.0 to 1.0. Changes are reported while dragging and again when the touch ends.
 * clearResource detaches the listener and drops the inner views.
 */
package com.dradenor.parent.common.video.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar

import com.dradenor.parent.R

/**
 * @Description: 进度条
 */
class MNPlaybackSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sets the resolution of the bar, so a bar value of 250 is reported as 250 / 1000 = 0.25.
     */
    val MAX_SEEK_BAR_PROGRESS = 1000

    internal var mChangeListener: SeekChangeListener? = null

    private var mSeekBar: SeekBar? = null

    //记录进度条的滑动百分比
    private var mEndProgress = 0.0f

    internal var mIsDragging = false

    private var mSeekPointLayout: FrameLayout? = null


    init {
        inflate(context, R.layout.mn_play_seek_view_layout, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The !! throws if the inflated layout lacks either id.
        mSeekPointLayout = findViewById<FrameLayout>(R.id.fl_playback_seek_point_container)!!
        mSeekBar = findViewById<SeekBar>(R.id.sb_playback_seek_bar)!!
        mSeekBar?.max = MAX_SEEK_BAR_PROGRESS

        mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //bar进度回调
                if (!fromUser) {
                    return
                }
                mEndProgress = progress * 1.0f / MAX_SEEK_BAR_PROGRESS
                if (mChangeListener != null) {
                    mChangeListener?.onSeekProgressChanged(mEndProgress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mIsDragging = true
            }

            // Reports the last fraction stored by a user change, so a touch without movement
            // repeats the previous value, or 0.0 before any drag.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mIsDragging = false
                if (mChangeListener != null) {
                    mChangeListener?.onSeekTrackingStopped(mEndProgress)
                }
            }
        })

    }

    /**
     * 清理资源，比较关键
     */
    fun clearResource() {
        // After this, setProgress does nothing, because the bar reference is null.
        mSeekBar?.setOnSeekBarChangeListener(null)
        mSeekBar = null
        mSeekPointLayout?.removeAllViews()
        mSeekPointLayout = null
    }

    /**
     * 设置进度
     */
    fun setProgress(progress: Int) {
        // Takes a raw bar value on the 0 to 1000 scale, not a fraction.
        mSeekBar?.let { seekBar ->
            mSeekBar?.progress = progress
        }
    }

    interface SeekChangeListener {
        fun onSeekProgressChanged(progress: Float)
        fun onSeekTrackingStopped(progress: Float)
    }
}
