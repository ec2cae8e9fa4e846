/*
 * Overlays a player surface with a loading view, a no-network view or neither, both inflated from
 * one layout at construction. showPlayStatus records the status, hides both views, reveals the one
 * matching it and then notifies the change listener. Taps on the no-network view are forwarded to
 * the retry listener. Until setListener runs, both notifications are dropped.
 */
package com.dradenor.parent.common.video.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dradenor.parent.R
import com.dradenor.parent.ext.bind

class MNPlayerSurfaceStatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mChangeListener: StatusChangeListener? = null

    private var mRetryListener: View.OnClickListener? = null

    /**
     * Last status passed to showPlayStatus; it stays STATUS_HIDE until the first call.
     */
    internal var mPlayerSurfaceStatus = PlayerSurfaceStatus.STATUS_HIDE
    private var mPlayLoadingLayout: View? = null
    private var mPlayNoNetLayout: View? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.mn_playback_surface_status_layout, this)
        mPlayLoadingLayout = bind<View>(R.id.ll_playback_loading_view)
        mPlayNoNetLayout = bind<View>(R.id.ll_playback_no_net_view)

        // Reads mRetryListener at tap time, so a listener set later still receives clicks.
        mPlayNoNetLayout?.setOnClickListener {
            mRetryListener?.onClick(it)
        }
    }

    enum class PlayerSurfaceStatus {
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_NO_NET
    }

    fun setListener(retryListener: View.OnClickListener, changeListener: StatusChangeListener) {
        this.mRetryListener = retryListener
        this.mChangeListener = changeListener
    }

    fun showPlayStatus(status: PlayerSurfaceStatus) {
        mPlayerSurfaceStatus = status
        // Hiding both first keeps at most one view visible, and STATUS_HIDE leaves both gone.
        mPlayNoNetLayout?.visibility = View.GONE
        mPlayLoadingLayout?.visibility = View.GONE

        when (status) {
            PlayerSurfaceStatus.STATUS_NO_NET -> {
                mPlayNoNetLayout?.visibility = View.VISIBLE
            }
            PlayerSurfaceStatus.STATUS_LOADING -> {
                mPlayLoadingLayout?.visibility = View.VISIBLE
            }
            else -> {}
        }

        mChangeListener?.onStatusChange(status)
    }

    interface StatusChangeListener {
        fun onStatusChange(status: PlayerSurfaceStatus)
    }
}
