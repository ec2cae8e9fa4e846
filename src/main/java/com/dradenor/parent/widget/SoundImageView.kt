/*
 * A StateImageView that runs a sound step on every click and then passes the click on.
 * setOnClickListener keeps the caller's listener and registers the view itself as the real
 * listener. onClick therefore first hands soundResID to PracticeSoundManager when audio is enabled
 * and then calls the stored listener. setSoundRes and setAudioEnable can be called at any time and
 * take effect on the next click.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.practice.PracticeSoundManager

class SoundImageView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : StateImageView(context,attrs,defStyleAttr),View.OnClickListener{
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
        if (PatchProxy.proxy(arrayOf<Any?>(l), this, changeQuickRedirect, false, 32555, arrayOf<Class<*>>(View.OnClickListener::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        mOnClickListener = l
        // The view registers itself even when l is null, which keeps the view clickable and the
        // sound step active; the stored listener is then simply skipped.
        super.setOnClickListener(this)
    }

    private fun playAudio() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 32557, arrayOf<Class<*>>(), java.lang.Void.TYPE).isSupported) {
            return
        }
        val singleton = PracticeSoundManager.getInstance()
        singleton.preloadSound(soundResID)
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 32556, arrayOf<Class<*>>(View::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        if (isAudioEnable) {
            playAudio()
        }
        // This runs after the sound step, so the caller's listener still sees the click when audio
        // is disabled or no sound work happens.
        mOnClickListener?.onClick(v)
    }
}
