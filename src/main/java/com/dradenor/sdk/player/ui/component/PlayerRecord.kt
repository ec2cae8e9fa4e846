/*
 * Acts as a view-less player component that also observes a lifecycle owner, saving the watch
 * position of videoBean through VideoHistoryStore. On pause it writes the current position when
 * both position and duration are positive. On playback completion it writes 0. A rendering start
 * increments a play-success counter in PlayerPreferenceUtil. Saving happens only while
 * playRecordState is 1, and videoBean must be assigned before any save runs.
 */
package com.dradenor.sdk.player.ui.component

import android.view.View
import android.view.animation.Animation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.dradenor.sdk.player.base.videoview.PlayerState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.PlayerComponent
import com.dradenor.sdk.player.ui.model.MultipleVideoBean

import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil

import app.player.util.VideoHistoryStore

open class PlayerRecord : PlayerComponent, DefaultLifecycleObserver {
    @JvmField
    var controlWrapper: ControlWrapper? = null
    /**
     * Read only inside recordPlayPosition when playRecordState is 1; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var videoBean: MultipleVideoBean
    /**
     * Only 1 enables saving; the default 0 or any other value makes recordPlayPosition do nothing.
     */
    @JvmField
    var playRecordState = 0

    final override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    final override fun getView(): View? {
        return null
    }

    final override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    final override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    final override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Before attach, controlWrapper is null and a pause records nothing.
        controlWrapper?.let {
            // A pause at position 0, or with a duration of 0 or less, writes nothing, so it does
            // not overwrite a stored position.
            if (it.currentPosition > 0 && it.duration > 0) {
                recordPlayPosition(it.currentPosition)
            }
        }
    }

    final override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    final override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    final override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    final override fun onPlayerStateChanged(playerState: PlayerState?) {

    }

    final override fun onPlayStateChanged(playState: PlayerState?) {
        if (playState == PlayerState.STATE_RENDERING_START) {
            PlayerPreferenceUtil.incrementVideoPlaySuccessCount()
        } else if (playState == PlayerState.STATE_PLAYBACK_COMPLETED) {
            // Stores 0 for a finished video rather than a position near its end.
            recordPlayPosition(0);
        }
    }

    final override fun setProgress(duration: Int, position: Int) {

    }

    final override fun onLockStateChanged(isLocked: Boolean) {

    }

    final override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }

    fun recordPlayPosition(position: Long) {
        //记录观看进度
        if (playRecordState == 1) {
            VideoHistoryStore.saveDate(
                videoBean.videoId,
                position
            )
        }
    }

}
