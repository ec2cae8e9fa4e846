/*
 * Shows a loading animation, a tappable error panel, or nothing over the video area, depending on
 * the status passed to showPlayStatus. The content comes from a layout inflated into this frame at
 * construction. Taps on the error panel go to whatever retry listener setListener last stored.
 */
package com.dradenor.parent.common.video.player

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.dradenor.parent.R
import com.dradenor.parent.binding.ViewBinder

class VideoPlayerStatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    enum class SurfaceStatus {
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_ERROR

    }

    //loadingView区域
    private val mPlayLoadingLayoutDelegate =
        ViewBinder.bind<LinearLayout>(this, R.id.ll_playback_loading_view)
    private val mPlayLoadingLayout: LinearLayout by mPlayLoadingLayoutDelegate

    //errorView区域
    private val mPlayErrorLayoutDelegate =
        ViewBinder.bind<LinearLayout>(this, R.id.ll_playback_error_view)
    private val mPlayErrorLayout: LinearLayout by mPlayErrorLayoutDelegate

    //点击错误区域重试
    private var mRetryListener: OnClickListener? = null

    //当前播放区域状态
    private var mPlayerSurfaceStatus: SurfaceStatus = SurfaceStatus.STATUS_HIDE

    init {
        // Inflating before the first read of mPlayErrorLayout puts the ids that both bindings
        // refer to into this view's tree.
        LayoutInflater.from(context).inflate(R.layout.mn_playback_status_layout, this)
        mPlayErrorLayout.setOnClickListener {
            // Forwards the tap to the current retry listener at click time, so a listener set
            // after construction still receives it; with none set the tap is ignored.
            mRetryListener?.onClick(it)
        }
    }

    /**
     * 设置点击监听器
     */
    fun setListener(retryListener: OnClickListener) {
        this.mRetryListener = retryListener
    }

    /**
     * 设置播放区域的状态（loading,error,hide)
     */
    fun showPlayStatus(status: SurfaceStatus) {
        mPlayerSurfaceStatus = status
        val imageView = findViewById<ImageView>(R.id.iv_playback_loading_view)
        // Requires the loading image's drawable to be an AnimationDrawable; any other drawable
        // makes this cast throw ClassCastException on every call, hide included.
        val animationDrawable = imageView.drawable as AnimationDrawable
        // Each call first resets to visible with both panels gone, then reveals at most one, so
        // STATUS_ERROR leaves only the error panel shown and the animation stopped.
        visibility = View.VISIBLE
        mPlayErrorLayout?.visibility = GONE
        mPlayLoadingLayout?.visibility = GONE
        when (status) {
            SurfaceStatus.STATUS_HIDE -> {
                animationDrawable.stop()
                visibility = View.GONE
            }
            SurfaceStatus.STATUS_LOADING -> {
                mPlayLoadingLayout?.visibility = View.VISIBLE
                animationDrawable.start()
            }
            SurfaceStatus.STATUS_ERROR -> {
                mPlayErrorLayout?.visibility = View.VISIBLE
                animationDrawable.stop()
            }
        }
    }


}
