/*
 * Shows a "ready" image animation followed by a "go" animation on an inflated layout, optionally
 * plays a sound effect, and tells a listener when the second animation ends. startReadyGo posts a
 * delayed message to a handler that holds this view only weakly, and the handler calls
 * showReadyGo. The sound is prepared and started in a background task under mPlayerLock, and
 * onPause and releaseMusic take the same lock. The MediaPlayer stays allocated until releaseMusic
 * is called.
 */
package com.dradenor.parent.activity.practice.tingsuan

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.baidu.homework.common.task.BackgroundExecutor
import com.baidu.homework.common.task.BackgroundTask
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.R
import com.dradenor.parent.base.BaseApplication
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.ext.id
import com.dradenor.parent.widget.SecureImageView
import java.io.IOException
import java.lang.ref.WeakReference

class ReadyGoView : LinearLayout {
    private val readyGoView: SecureImageView by id(R.id.ready_go)
    /**
     * Checked only after prepare, so a sound that finishes preparing while paused is never
     * started.
     */
    private var mIsForeGround = true
    internal var mPlayer: MediaPlayer? = null
    private var mAudioManager: AudioManager? = null
    private val mPlayerLock = Any()
    /**
     * Defaults to the inflating context when that context implements the interface; callers may
     * overwrite it afterwards.
     */
    var mOnReadyGoCompleteListener: OnReadyGoCompleteListener? = null
    /**
     * Handler() binds to the looper of the thread that constructs the view, so showReadyGo runs on
     * that thread.
     */
    private var handle: Handler = MyHandler(this)


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    private fun init() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.practice_ready_go_layoout, this, true)
        if (context is OnReadyGoCompleteListener) {
            mOnReadyGoCompleteListener = context as OnReadyGoCompleteListener
        }
    }

    fun startReadyGo() {
        // Each call queues another message after 100 ms, so calling twice runs the whole sequence
        // twice.
        handle.sendMessageDelayed(Message.obtain(handle, SHOW_READY_GO_ANIM), 100L)
    }

    private fun showReadyGo() {
        // Both animations come from the same resource, but they are separate instances because
        // each view animation keeps its own timing state.
        val goAnimator = AnimationUtils.loadAnimation(context, R.anim.practice_main_handwrite_go)
        goAnimator.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                if (mOnReadyGoCompleteListener != null) {
                    mOnReadyGoCompleteListener?.onReadyGoComplete()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        val readyAnimatior = AnimationUtils.loadAnimation(context, R.anim.practice_main_handwrite_go)
        readyGoView.startAnimation(readyAnimatior)
        // The listener is attached after startAnimation, but a view animation only begins on the
        // next draw, so this end callback still fires.
        readyAnimatior.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(anim: Animation) {
                readyGoView.setImageResource(R.drawable.practice_handwrite_guide_go)
                readyGoView.startAnimation(goAnimator)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // The sound is skipped entirely when the sound-effects preference is false.
        if (PreferenceUtils.getBoolean(CommonPreference.SETTING_SOUND_EFFECTS)) {
            playMusic(R.raw.hand_write_ready_go)
        }
    }

    private fun initAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = BaseApplication.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
    }

    private fun pauseOtherAudio() {
        initAudioManager()
        if (mAudioManager != null) {
            mAudioManager!!.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    private fun playMusic(resID: Int) {
        // Work runs off the calling thread because prepare() blocks until the media is ready.
        BackgroundExecutor.execute(object : BackgroundTask() {
            override fun work() {
                pauseOtherAudio()
                synchronized(mPlayerLock) {
                if (mPlayer == null) {
                    mPlayer = MediaPlayer()
                }
                var afd: AssetFileDescriptor? = null
                try {
                    // One player is reused, so reset() clears the previous source before a new one
                    // is set.
                    mPlayer?.reset()
                    afd = resources.openRawResourceFd(resID)
                    // Any exception here or in prepare is printed and swallowed, leaving the
                    // player silent rather than crashing the task.
                    mPlayer?.setDataSource(afd!!.fileDescriptor, afd.startOffset, afd.length)
                    mPlayer?.prepare()
                    if (mIsForeGround) {
                        mPlayer?.start()
                    }
                    mPlayer?.setOnCompletionListener(MediaPlayer.OnCompletionListener {

                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        if (afd != null) {
                            // The descriptor can be closed once setDataSource has returned,
                            // because the player no longer needs it.
                            afd.close()
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                }
            }
        })
    }

    fun onPause() {
        // Taking the lock keeps this from interleaving with a background prepare/start, and the
        // player is paused, not released.
        synchronized(mPlayerLock) {
        mIsForeGround = false
        if (mPlayer != null && mPlayer != null) {
            mPlayer!!.pause()
        }
        }
    }

    fun onResume() {
        // This only clears the pause flag; a sound paused earlier is not resumed.
        mIsForeGround = true
        if (mPlayer != null) {
        }
    }

    fun releaseMusic() {
        synchronized(mPlayerLock) {
        if (mPlayer != null) {
            mPlayer?.stop()
            // Once the player is released and set to null, a later playMusic builds a fresh
            // MediaPlayer.
            mPlayer?.release()
            mPlayer = null
        }
        }
    }

    interface OnReadyGoCompleteListener {
        fun onReadyGoComplete()
    }

    class MyHandler internal constructor(activity: ReadyGoView) : Handler() {
        private val mWeakReference: WeakReference<ReadyGoView> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            // If the view has already been collected, the message is dropped, and exceptions
            // thrown while showing the animation are ignored.
            val activity: ReadyGoView = mWeakReference.get() ?: return
            when (msg.what) {
                SHOW_READY_GO_ANIM -> try {
                    activity.showReadyGo()
                } catch (e: Exception) {
                }
            }
            super.handleMessage(msg)
        }

    }


    companion object {
        private const val SHOW_GUIDE_LOADING_ANIM = 100
        private const val SHOW_READY_GO_ANIM = 101
    }
}
