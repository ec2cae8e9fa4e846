/*
 * A frame overlay that shows a loading view with a frame animation or an error view, or hides
 * itself. Taps on the error view go to the retry listener. Each showPlayStatus call first hides
 * both child views, then shows the one the state needs. The change listener is notified after the
 * views are updated.
 */
package com.dradenor.parent.common.video.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.dradenor.parent.R

class MNPlayerStatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    /** 状态反馈相关布局*/
    private var mPlayLoadingLayout: LinearLayout? = null
    private var mPlayErrorLayout: LinearLayout? = null
    private var mRetryListener: View.OnClickListener? = null
    private var mChangeListener: StatusChangeListener? = null

    /** 当前父播放器状态*/
    private var mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE


    init {
        // Inflates into this frame, so the ids looked up below are its own children.
        LayoutInflater.from(getContext()).inflate(R.layout.mn_playback_status_layout, this)
        mPlayLoadingLayout = findViewById<View>(R.id.ll_playback_loading_view) as LinearLayout
        mPlayErrorLayout = findViewById<View>(R.id.ll_playback_error_view) as LinearLayout
        // The retry listener is read at click time, so setListener can be called after
        // construction.
        mPlayErrorLayout?.setOnClickListener {
            mRetryListener?.onClick(it)
        }
    }

    fun setListener(retryListener: View.OnClickListener, changeListener: StatusChangeListener) {
        mRetryListener = retryListener
        mChangeListener = changeListener
    }

    enum class PlayerSurfaceStatus{
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_ERROR
    }

    /** 显示状态*/
    fun showPlayStatus(status: PlayerSurfaceStatus) {
        mPlayerSurfaceStatus = status
        val ivLoading = findViewById<View>(R.id.iv_playback_loading_view) as ImageView
        // The cast throws ClassCastException unless the loading image holds an AnimationDrawable.
        val drawable = ivLoading.drawable as AnimationDrawable

        // Resetting both children first means every state starts with neither shown; STATUS_HIDE
        // then hides the whole layout.
        this.visibility = View.VISIBLE
        mPlayErrorLayout?.visibility = View.GONE
        mPlayLoadingLayout?.visibility = View.GONE

        when (status) {
            PlayerSurfaceStatus.STATUS_HIDE -> {
                // The animation is stopped for both hide and error, so it runs only while loading.
                drawable.stop()
                this.visibility = View.GONE
            }
            PlayerSurfaceStatus.STATUS_LOADING -> {
                mPlayLoadingLayout?.visibility = View.VISIBLE
                drawable.start()
            }
            PlayerSurfaceStatus.STATUS_ERROR -> {
                mPlayErrorLayout?.visibility = View.VISIBLE
                drawable.stop()
            }
        }
        // Called on every update, even when the new state equals the previous one.
        mChangeListener?.onStatusChange(status)
    }

    interface StatusChangeListener {
        fun onStatusChange(status : PlayerSurfaceStatus)
    }
}
