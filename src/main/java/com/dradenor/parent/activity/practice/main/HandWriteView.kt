/*
 * Hosts the handwriting board and the intro that comes before it. init() inflates the layout and
 * reads a first-entry preference. If that flag is set, it adds a full-size
 * HandWriteSettingGuideView; when the guide completes, it is removed and a "ready/go" animation is
 * queued. Otherwise the ready/go animation is queued straight away. Queued steps go through a
 * weakly held Handler. When "go" ends, the board is shown and the listener is told. Sound effects
 * share one MediaPlayer that a foreground flag gates and releaseMusic() frees.
 */
package com.dradenor.parent.activity.practice.main

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Color
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.baidu.homework.base.ResultCallback
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.SecureImageView
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * Shows the intro guide or the ready/go animation, then reveals mHandWriteBitmapView.
 */
class HandWriteView : LinearLayout {

    companion object {
        private const val SHOW_GUIDE_LOADING_ANIM = 100
        private const val SHOW_READY_GO_ANIM = 101
    }

    /** 手写板容器*/
    private val mHandWriteSettingContainer by id<FrameLayout>(R.id.handwrite_guide_container)
    /** 手写比板动画imageview*/
    private val mHandWriteGuideReadyImageview by id<SecureImageView>(R.id.handwrite_guide_ready)
    /** 手写板*/
    val mHandWriteBitmapView by id<HandWriteBitmapView>(R.id.handwrite_guide_write_view)
    /** 手写板背景容器*/
    private val mRootView by id<ConstraintLayout>(R.id.handwrite_guide_container_root)

    /** 是否第一次进来，显示手写板设置的引导页*/
    private var showWriteGuide = true

    /** 动画完成监听*/
    var mOnAnimationCompleteListener: OnAnimationCompleteListener? = null

    /** 播放音频*/
    internal var mPlayer: MediaPlayer? = null

    /**
     * Delayed messages posted in init() arrive here; MyHandler holds this view weakly.
     */
    private var handle: Handler = MyHandler(this)

    private var mAudioManager: AudioManager? = null

    /** 是否显示go动画*/
    internal var mShowGoAnimation = true

    /** 界面是否在前台；后台停止背景音乐播放*/
    private var mIsForeGround = true

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        init()
    }

    /**
     * Property initializers run before this body, so the value set here outlives the initializer
     * of mShowShushiGuide below, and init() sees it; the XML constructor leaves it false.
     */
    constructor(context: Context, mShowShushiGuide: Boolean) : super(context) {
        this.mShowShushiGuide = mShowShushiGuide
        init()
    }

    private var mShowShushiGuide = false

    /**
     * 设置跳过触点的View区域
     */
    fun setSkipTouchView(views: List<View>) {
        mHandWriteBitmapView.addSkipTouchView(views)
    }

    /**
     * 设置跳过触摸事件的矩形区
     */
    fun setSkipTouchRect(list: List<Rect>? = null) {
        // A null list is passed on as an empty list.
        mHandWriteBitmapView.addSkipTouchRect(list ?: emptyList())
    }

    /**
     * The layout must be inflated before any id-bound property is used. A Context that implements
     * OnAnimationCompleteListener becomes the listener, and mShowShushiGuide decides which
     * first-entry preference chooses the guide or the direct path.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.practice_handwrite_view, this, true)
        if (context is OnAnimationCompleteListener) {
            mOnAnimationCompleteListener = context as OnAnimationCompleteListener
        }
        showWriteGuide = if (mShowShushiGuide) {
            PreferenceUtils.getBoolean(CommonPreference.IS_FIRST_ENTER_SHUSHI_SETTING)
        } else {
            PreferenceUtils.getBoolean(CommonPreference.IS_FIRST_ENTER_HANDWRITE_SETTING)
        }

        if (showWriteGuide) {
            handle.sendMessageDelayed(Message.obtain(handle, SHOW_GUIDE_LOADING_ANIM), 1000)
            /** 实例化新手引导画面*/
            val guideView = HandWriteSettingGuideView(context, mShowShushiGuide)
            guideView.setOnGuideCompleteListener(object : HandWriteSettingGuideView.OnGuideCompleteListener {
                override fun onComplete() {
                    /**  引导完成 */
                    mOnAnimationCompleteListener?.onGuideComplete()
                    // The guide is taken out before the ready/go message is queued, so both are
                    // never on screen at once.
                    mHandWriteSettingContainer.removeView(guideView)
                    handle.sendMessageDelayed(Message.obtain(handle, SHOW_READY_GO_ANIM), 100)
                }
            })
            mHandWriteSettingContainer.addView(guideView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            handle.sendMessageDelayed(Message.obtain(handle, SHOW_READY_GO_ANIM), 100)
        }
    }

    /**
     * Two animations come from the same resource: animStart plays on whatever drawable the image
     * view holds, and its end swaps in the "go" drawable and plays animationGo. mShowGoAnimation
     * is set true here and cleared after the swap, so "go" is started at most once per call. When
     * animationGo ends, the image is hidden, the root background is made transparent, the board is
     * shown and onAnimationComplete fires.
     */
    private fun showReadyGo() {
        val animationGo = AnimationUtils.loadAnimation(context, R.anim.practice_main_handwrite_go)
        animationGo.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                mHandWriteGuideReadyImageview.visibility = GONE
                mRootView.setBackgroundColor(Color.TRANSPARENT)
                mHandWriteBitmapView.visibility = View.VISIBLE
                if (mOnAnimationCompleteListener != null) {
                    mOnAnimationCompleteListener?.onAnimationComplete()
                }

            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        mShowGoAnimation = true
        /** 显示ready动画*/
        val animStart = AnimationUtils.loadAnimation(context, R.anim.practice_main_handwrite_go)

        mHandWriteGuideReadyImageview.visibility = View.VISIBLE
        /** 开始动画 */
        mHandWriteGuideReadyImageview.startAnimation(animStart)
        animStart.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(anim: Animation) {
                if (mShowGoAnimation) {
                    mHandWriteGuideReadyImageview.visibility = GONE
                    mHandWriteGuideReadyImageview.setImageResource(R.drawable.practice_handwrite_guide_go)
                    mHandWriteGuideReadyImageview.visibility = VISIBLE
                    /** 播放go手写动画 */
                    mHandWriteGuideReadyImageview.startAnimation(animationGo)
                    mShowGoAnimation = false
                }
            }

            override fun onAnimationStart(animation: Animation) {
                // This background stays in place until animationGo's end sets it back to
                // transparent.
                mRootView.setBackgroundColor(-0x80000000)
            }

        })
        // The sound plays only when the sound-effects preference is on.
        if (PreferenceUtils.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            playMusic(R.raw.hand_write_ready_go)
        }
    }

    /**
     * 显示进入竖式的动画
     */
    fun showEnterShushi(callback: ResultCallback<Int>) {
        // Uses the same animation resource as ready/go, but it does not change the root
        // background. When it ends, the board is shown and the caller gets 1.
        mHandWriteGuideReadyImageview.setImageResource(R.drawable.practice_handwrite_shushi)
        /**显示ready动画*/
        val animStart = AnimationUtils.loadAnimation(context, R.anim.practice_main_handwrite_go)
        mHandWriteGuideReadyImageview.visibility = View.VISIBLE
        /** 开始动画*/
        mHandWriteGuideReadyImageview.startAnimation(animStart)
        animStart.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(anim: Animation) {
                mHandWriteGuideReadyImageview.visibility = GONE
                mHandWriteBitmapView.visibility = View.VISIBLE
                callback.callback(1)
            }

            override fun onAnimationStart(animation: Animation) {}
        })
    }

    /** 初始化音乐服务*/
    private fun initAudioManager() {
        if (mAudioManager == null) {
            // Created once and cached; later calls reuse it.
            mAudioManager = BaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        }
    }

    /** 播放音乐 停止其他音频的播放*/
    private fun pauseOtherAudio() {
        initAudioManager()
        if (mAudioManager != null) {
            // Focus is requested with no change listener, so focus loss is not reported here.
            mAudioManager!!.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /** 播放音效*/
    fun playMusic(rawResId: Int) {
        // One player is reused: reset() clears the previous source before the raw resource is
        // attached and prepared at once. If the view is in the background, the sound is prepared
        // but not started. Any failure is only printed, and the descriptor is closed in finally;
        // afd is still null if opening the resource threw.
        pauseOtherAudio()
        if (null == mPlayer) mPlayer = MediaPlayer()
        var afd: AssetFileDescriptor? = null
        try {
            mPlayer?.reset()
            afd = resources.openRawResourceFd(rawResId)
            mPlayer?.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            mPlayer?.prepare()
            if (mIsForeGround) {
                mPlayer?.start()
            }
            mPlayer?.setOnCompletionListener { }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                afd?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 停止音频播放
     */
    fun onPause() {
        // Clearing the flag also keeps later playMusic calls from starting playback.
        mIsForeGround = false
        mPlayer?.pause()
    }

    /**
     * 界面回到前台
     */
    fun onResume() {
        // Only the flag is restored, so a sound paused by onPause is not resumed here.
        mIsForeGround = true
        mPlayer?.apply {

        }
    }

    /** 回收播放媒体*/
    fun releaseMusic() {
        if (mPlayer != null) {
            mPlayer!!.stop()
            mPlayer?.release()
            // Clearing the field makes the next playMusic build a new player.
            mPlayer = null
        }
    }

    /** 手写板设置的动画播放完成的回调*/
    interface OnAnimationCompleteListener {
        /**引导完成的回调*/
        fun onGuideComplete()

        /**go动画播放完成回调*/
        fun onAnimationComplete()
    }

    /**
     * The weak reference keeps a pending delayed message from holding the view alive; if it has
     * been collected, the message is dropped.
     */
    class MyHandler(activity: HandWriteView) : Handler() {

        private val mWeakReference: WeakReference<HandWriteView> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = mWeakReference.get()
            if (activity != null) {

                when (msg.what) {
                    SHOW_READY_GO_ANIM -> {
                        try {
                            // Any exception from showReadyGo is swallowed, so a failed animation
                            // leaves the board hidden with no error raised.
                            activity.showReadyGo()
                        } catch (e: Exception) {
                        }
                    }
                }
                super.handleMessage(msg)
            }
        }
    }
}
