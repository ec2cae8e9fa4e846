/*
 * Shows a text tag from a MultipleVideoBean over the player once, only after the first frame has
 * rendered and a bean with a non-null videoType and a non-empty aiTag is present. Both events call
 * tryShowAiTag: onPlayStateChanged on STATE_RENDERING_START, and setMultipleVideoBean. Because of
 * this, the two can arrive in either order. After showing, a runnable posted on the view calls
 * hide() 2000 ms later, and onDetachedFromWindow removes that runnable. isShowed is never reset,
 * so an instance shows the tag at most once.
 */
package com.dradenor.sdk.player.ui.component

import com.dradenor.sdk.player.R

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView

import com.dradenor.sdk.player.base.videoview.PlayerState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.PlayerComponent
import com.dradenor.sdk.player.ui.model.MultipleVideoBean

import xw.hide
import xw.show

class AiTagComponent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PlayerComponent {

    /**
     * Posted by tryShowAiTag and removed in onDetachedFromWindow; removeCallbacks matches only
     * this same instance.
     */
    private val hideRunnable = Runnable {
        hide()
    }

    /**
     * First accessed in tryShowAiTag, after initView has inflated the layout this lookup searches.
     */
    private val tvAiTag: TextView? by lazy {
        findViewById(R.id.v_ai_tag_value)
    }

    private var controlWrapper: ControlWrapper? = null
    private var videoBean: MultipleVideoBean? = null
    /**
     * Set on the first STATE_RENDERING_START and never cleared.
     */
    private var isRenderingStart = false
    /**
     * Latch that turns tryShowAiTag into a no-op after one successful show, including for later
     * setMultipleVideoBean calls.
     */
    private var isShowed = false

    init {
        initView()
    }

    private fun initView() {
        visibility = View.GONE
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams.gravity = Gravity.BOTTOM
        this.layoutParams = layoutParams

        // attachToRoot true adds the layout's views directly under this FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.player_ai_tag, this, true)
    }

    override fun onPlayerStateChanged(playerState: PlayerState) {
    }

    override fun onPlayStateChanged(playState: PlayerState) {
        when(playState) {
            PlayerState.STATE_RENDERING_START -> {
                isRenderingStart = true
                tryShowAiTag(videoBean)
            }
            else -> Unit
         }
    }

    override fun setProgress(duration: Int, position: Int) {

    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeCallbacks(hideRunnable)
    }

    /**
     * Stores the bean for the later rendering-start retry, and tries at once in case rendering
     * already started.
     */
    fun setMultipleVideoBean(videoBean: MultipleVideoBean) {
        this.videoBean = videoBean
        tryShowAiTag(videoBean)
    }

    private fun tryShowAiTag(videoBean: MultipleVideoBean?) {
        if (isShowed) {
            return
        }

         // For example, if the bean arrives before the first frame, isRenderingStart is false and
         // nothing happens; the later STATE_RENDERING_START call retries with the stored bean.
         if (isRenderingStart && videoBean != null && videoBean.videoType != null) {
            val aiTag = videoBean.aiTag
             if (aiTag.isNullOrEmpty()) {
                 return
             }

            // Set only after every gate passes, so a bean with an empty aiTag still lets a later
            // bean with a tag be shown.
            isShowed = true

            tvAiTag?.apply {
                text = videoBean.aiTag
            }

            show()
            postDelayed(hideRunnable, 2000L)
        }
    }

    companion object {
        const val TAG = "AiTagComponent"

        /** The delayed hide of the tag (app.dispatch.DispatchRunnable's kind 5). */
        @JvmStatic
        fun runDeferred(component: AiTagComponent) {
            // Calls hide() directly; it does not remove a hideRunnable already posted on the view.
            component.hide()
        }
    }
}
