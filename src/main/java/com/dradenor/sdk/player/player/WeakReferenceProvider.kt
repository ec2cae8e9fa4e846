package com.dradenor.sdk.player.player

import java.lang.ref.WeakReference

import kotlin.jvm.functions.Function0

class WeakReferenceProvider(private val audioFocusHelper: AudioFocusHelper) :
    Function0<WeakReference<IVideoView>> {
    /**
     * Each call wraps the helper's current video view weakly, so the view can still be collected.
     */
    override fun invoke(): WeakReference<IVideoView> = WeakReference(audioFocusHelper.videoView)
}
