/*
 * A StateTextView that runs a sound step on each click before forwarding it. Calling
 * setOnClickListener stores the caller's listener and makes the view its own listener. On a click
 * it gives the current soundResID to PracticeSoundManager when audio is enabled and then forwards
 * to the stored listener. Changes made through setSoundRes and setAudioEnable apply from the next
 * click onward.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.PracticeSoundManager

class SoundTextView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : StateTextView(context,attrs,defStyleAttr),View.OnClickListener{
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // default click sound resource
    private var soundResID = 2131755018
    private var mOnClickListener: View.OnClickListener? = null
    private var isAudioEnable = true

    fun setSoundRes(audioRid: Int) {
        soundResID = audioRid
    }

    fun setAudioEnable(audioEnable: Boolean) {
        isAudioEnable = audioEnable
    }

    override fun setOnClickListener(l: OnClickListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(l), this, changeQuickRedirect, false, 32558, arrayOf<Class<*>>(View.OnClickListener::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        mOnClickListener = l
        // Passing this rather than l routes every click through onClick. Even a null l leaves the
        // view clickable, with only the sound step running.
        super.setOnClickListener(this)
    }

    private fun playAudio() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32560, arrayOf<Class<*>>(), java.lang.Void.TYPE).isSupported) {
            return
        }
        val singleton = PracticeSoundManager.getInstance()
        singleton.preloadSound(soundResID)
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 32559, arrayOf<Class<*>>(View::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        if (isAudioEnable) {
            playAudio()
        }
        // The forwarding does not depend on isAudioEnable, so turning audio off silences the step
        // but keeps the caller's click handling intact.
        mOnClickListener?.onClick(v)
    }
}
