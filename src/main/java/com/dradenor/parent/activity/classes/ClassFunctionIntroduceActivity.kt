/*
 * Plays a function introduction video full screen over a cover image and closes when playback
 * ends. onCreate sets the layout, shows the loading state on the cover through SwitchViewUtil,
 * attaches the video listeners and extends the content under the status bar. onResume starts
 * playback again from the view's current position, and onPause pauses it. The player is released
 * both in finish and in onDestroy. A playback error is retried once, and after that an error
 * dialog is shown.
 */
package com.dradenor.parent.activity.classes

import com.meituan.robust.ChangeQuickRedirect

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.baidu.homework.common.ui.list.core.ListStateController
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.BaseActivity
import com.dradenor.parent.activity.video.widget.LiteVideoView
import com.dradenor.parent.ext.lazyFindActivityView
import app.dialog.ToastUtil
import app.prefs.AppUtils
import com.baidu.homework.common.ui.util.SwitchViewUtil

/**
 * 课堂系统功能介绍
 */
class ClassFunctionIntroduceActivity : BaseActivity(), MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    val videoView: LiteVideoView? by lazyFindActivityView(R.id.video_view)
    private val coverImageView: ImageView? by lazyFindActivityView(R.id.cover_image)
    /**
     * Retries left after a playback error. Starting at 1 allows one retry before the dialog
     * appears.
     */
    private var retryCount = 1
    lateinit var imageLoader: SwitchViewUtil

    /** The video view that the prepared listener posts its cover step to. */
    val playerView: View?
        get() = videoView

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        val BUILDER = ClassFunctionIntroduceIntentBuilder()

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return BUILDER.createIntent(context)
        }
    }

    class ClassFunctionIntroduceIntentBuilder {

        fun createIntent(context: Context): Intent {
            return Intent(context, ClassFunctionIntroduceActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_function_introduce_layout)
        // The cover image is the only view passed to SwitchViewUtil here.
        imageLoader = SwitchViewUtil(this, coverImageView, null)
        imageLoader.showView(ListStateController.ListState.LOADING_VIEW)
        initVideo()
        hideNavigationBar()
    }

    /**
     * 初始化视频
     */
    private fun initVideo() {
        // This uses the top-level VideoPreparedListener from the package, not the inner class of
        // the same name below.
        videoView?.setOnPreparedListener(com.dradenor.parent.activity.classes.VideoPreparedListener(this))
        videoView?.setOnInfoListener(VideoInfoListener(this))
        videoView?.setOnErrorListener(this)
        videoView?.setOnCompletionListener(this)
    }


    override fun onResume() {
        super.onResume()
        playIntroVideo()
    }

    /**
     * 播放课堂系统功能介绍视频
     */
    private fun playIntroVideo() {
        videoView?.let {
            // The current position is passed back in, so calling this again after onPause
            // continues from where the video was.
            val currPos = it.currentPosition
            videoView?.initMediaPlayer(Uri.parse("https://media.example/appClient/class_homework_guide.mp4"), currPos)
        }
    }

    override fun finish() {
        super.finish()
        videoView?.releaseMediaPlayer()
    }

    override fun onCompletion(mp: MediaPlayer?) {
        finish()
    }

    /**
     * Example: the first error drops retryCount from 1 to 0 and plays again; a second error shows
     * the dialog. Returning true reports the error as handled, so MediaPlayer won't call
     * onCompletion for it.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (retryCount > 0) {
            retryCount--
            playIntroVideo()
        } else {
            try {
                // Both dialog buttons close the screen. If showing the dialog throws, the screen
                // still closes.
                ToastUtil().showDialog(this, "播放失败",
                        "我知道了", null, object : ToastUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                        finish()
                    }

                    override fun OnRightButtonClick() {
                        finish()
                    }
                }, "可能是您的手机不支持该视频格式或者网络环境不佳", false, false, null)
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        videoView?.pauseMediaPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.releaseMediaPlayer()
    }

    inner class VideoPreparedListener : MediaPlayer.OnPreparedListener {
        override fun onPrepared(p0: MediaPlayer?) {
        }
    }

    /**
     * 内容延伸到透明状态栏下方
     */
    private fun hideNavigationBar() {
        val decorView: View
        try {
            decorView = window.decorView
            // The layout flags let content draw behind the status bar, and the status bar is made
            // transparent to match.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            // A negative top padding equal to the status bar height pulls the content up under the
            // bar. Any exception is swallowed, so the default layout stays on failure.
            val mContentView = window.decorView.findViewById<View>(android.R.id.content)
            (mContentView as ViewGroup).setPadding(0, -AppUtils.getStatusBarHeight(), 0, 0)
        } catch (e: Throwable) {
        }
    }
}
