/*
 * A player overlay that stays hidden until a screenshot is detected while the host lifecycle is
 * resumed, then shows itself and keeps the screenshot path. Tapping the to_ai view passes that
 * path to IPlayerUIRouter.openWebView. When a Picture comes back, its pid is appended as
 * screenShotImg to the video's screenshot report URL and loaded into the FullScreenWebView. Both
 * the web view and the video bean must be set before the tap, or the result is dropped. On
 * rendering start, the view recomputes its end margin from the ControlWrapper passed to attach, so
 * attach must run before playback.
 */
package com.dradenor.sdk.player.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import callback.ResultCallback
import com.dradenor.sdk.player.base.videoview.PlayerState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.PlayerComponent
import com.dradenor.sdk.player.R
import com.dradenor.sdk.player.ui.model.MultipleVideoBean
import com.dradenor.sdk.player.ui.model.Picture
import com.dradenor.sdk.player.ui.router.IPlayerUIRouter
import com.baidu.homework.common.ui.util.DensityUtils
import screenshot.ScreenShotListener
import app.player.util.UrlUtils
import app.video.VideoLayoutUtil

class ScreenShotView @JvmOverloads constructor(context: Context, attrs:AttributeSet? = null, defStyleAttr:Int = 0) : FrameLayout(context, attrs, defStyleAttr), PlayerComponent, LayoutSizeAware,
    DefaultLifecycleObserver {

    private var mControlWrapper: ControlWrapper? = null
    private val mScreenShotListener = ScreenShotListener(context)
    /**
     * Guards start and stop so that repeated resume or pause calls register or unregister the
     * listener only once.
     */
    private var mIsHasScreenShotListener = false
    /**
     * Stays null until the first screenshot callback, which is also the only place that makes this
     * view visible.
     */
    private var mPicPath: String? = null
    private var mFullScreenWebView: FullScreenWebView? = null
    private var mVideoBean: MultipleVideoBean? = null

    init {
        initView()
    }

    private fun initView() {
        // Starts hidden; only a screenshot callback shows it.
        this.setVisibility(View.GONE)
        LayoutInflater.from(this.getContext()).inflate(R.layout.player_custom_component_screen_shot, this, true)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // FrameLayout.LayoutParams extends MarginLayoutParams, which the cast in
        // updateLayoutParamsBaseVideoSize relies on.
        layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        this.setLayoutParams(layoutParams)
        this.findViewById<View>(R.id.to_ai).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view:View) {
                val router = androidx.collection.a_2.h(IPlayerUIRouter::class.java) as IPlayerUIRouter
                router.openWebView(this@ScreenShotView.getContext(), mPicPath, object : ResultCallback<Picture>{
                    override fun callback(picture: Picture?) {
                        val fullScreenWebView = this@ScreenShotView.mFullScreenWebView
                        val videoBean = this@ScreenShotView.mVideoBean
                        // Drops the picture silently when the web view, bean or report URL is
                        // missing.
                        if (fullScreenWebView == null|| videoBean == null|| TextUtils.isEmpty(videoBean.getScreenShotReportUrl())) {
                            return
                        }
                        fullScreenWebView.showView()
                        fullScreenWebView.loadUrl(UrlUtils.appendQueryParam(videoBean.getScreenShotReportUrl(), "screenShotImg", picture!!.pid))
                    }
                })
            }

        })
    }

    private fun startScreenShotListen() {
        if (mIsHasScreenShotListener) {
            return
        }
        // The callback is set again on each start, so a later start replaces the earlier one.
        mScreenShotListener.setCallback(object : ScreenShotListener.ScreenShotCallback{
            override fun onScreenShotTaken(filePath:String) {
                // The view is never hidden again here; each new screenshot only overwrites the
                // stored path.
                setVisibility(View.VISIBLE)
                mPicPath = filePath
            }
        });
        mScreenShotListener.startListen()
        mIsHasScreenShotListener = true
    }

    private fun stopScreenShotListen() {
        if (!mIsHasScreenShotListener) {
            return
        }
        mScreenShotListener.stopListen()
        mIsHasScreenShotListener = false
    }

    fun setFullScreenWebView(mFullScreenWebView: FullScreenWebView?) {
        this.mFullScreenWebView = mFullScreenWebView
    }

    fun setMultipleVideoBean(mVideoBean: MultipleVideoBean?) {
        this.mVideoBean = mVideoBean
    }

    override fun attach(mControlWrapper:ControlWrapper) {
        this.mControlWrapper = mControlWrapper
    }

    override fun getView():View {
        return this
    }

    override fun onPlayerStateChanged(state:PlayerState?) {
    }

    override fun setProgress(duration:Int, position:Int) {
    }

    override fun onPlayStateChanged(state:PlayerState?) {
        // Only rendering start triggers the margin update, because that is when the video size is
        // known.
        if (state == PlayerState.STATE_RENDERING_START) {
            updateLayoutParamsBaseVideoSize()
        }
    }

    override fun onLockStateChanged(isLocked:Boolean) {
    }

    // End margin: the video layout offset plus 16dp.
    override fun updateLayoutParamsBaseVideoSize() {
        // Dereferences the wrapper, so this needs attach to have run first. Example: an offset of
        // 40px and a 16dp value of 48px give a marginEnd of 88px.
        val offset = VideoLayoutUtil.computeOffset(this@ScreenShotView.getContext(), this@ScreenShotView.mControlWrapper!!.getVideoSize(), this@ScreenShotView.mControlWrapper!!.hasCutout())
        val margin = DensityUtils.dp2px(this@ScreenShotView.getContext(), 16.0f)
        val marginLayoutParams = this@ScreenShotView.getLayoutParams() as ViewGroup.MarginLayoutParams
        marginLayoutParams.setMarginEnd(margin + offset)
        // Sets the modified params again so the parent lays the view out with the new margin.
        this@ScreenShotView.setLayoutParams(marginLayoutParams)
    }

    override fun onVisibilityChanged(isVisible:Boolean, animation:Animation?) {
    }

    /**
     * These lifecycle callbacks fire only if this view is registered as an observer on a
     * LifecycleOwner, so screenshot listening follows resume and pause.
     */
    override fun onResume(owner:LifecycleOwner) {
        super.onResume(owner)
        startScreenShotListen()
    }

    override fun onPause(owner:LifecycleOwner) {
        super.onPause(owner)
        stopScreenShotListen()
    }

}
