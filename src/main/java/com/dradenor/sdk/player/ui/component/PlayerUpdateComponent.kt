/*
 * Re-shows the player controls through controlWrapper whenever the screen orientation changes. If
 * the controls are showing, it hides them and shows them again 100 ms later. Otherwise it shows
 * them at once. lastOrientation starts at 0, which matches neither portrait (1) nor landscape (2),
 * so the first change reporting either value acts. attach must run before any configuration
 * change.
 */
package com.dradenor.sdk.player.ui.component

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout

import com.dradenor.sdk.player.base.videoview.PlayerState
import com.dradenor.sdk.player.controller.ControlWrapper
import com.dradenor.sdk.player.controller.PlayerComponent

class PlayerUpdateComponent(context: Context) : FrameLayout(context),
    PlayerComponent{
    /**
     * Assigned only in attach; onConfigurationChanged reading it earlier throws.
     */
    private lateinit var controlWrapper: ControlWrapper
    private var lastOrientation:Int = 0
    override fun onPlayStateChanged(playState: PlayerState) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayerStateChanged(playerState: PlayerState) {
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    override fun getView(): View {
        return this
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null) {
            // For example, lastOrientation 1 and a new orientation of 2 run a branch and store 2;
            // a later change that still reports 2 does nothing.
            if(lastOrientation != newConfig.orientation){
                if(controlWrapper.isShowing){
                    controlWrapper.hide()
                    // The show is posted 100 ms after the hide instead of being called right away.
                    postDelayed({
                        controlWrapper.show()
                    },100)
                    lastOrientation = newConfig.orientation
                }else{
                    controlWrapper.show()
                    lastOrientation = newConfig.orientation
                }
            }
        }
    }
}
