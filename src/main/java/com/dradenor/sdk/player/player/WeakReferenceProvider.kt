/*
 * Wraps audioFocusHelper's current videoView in a new WeakReference on each call, so holders never
 * keep the view alive.
 */
package com.dradenor.sdk.player.player

import com.dradenor.sdk.player.controller.VideoView
import java.lang.ref.WeakReference

import kotlin.jvm.functions.Function0

class WeakReferenceProvider(private val audioFocusHelper: AudioFocusHelper) :
    Function0<WeakReference<VideoView>> {
    override fun invoke(): WeakReference<VideoView> = WeakReference(audioFocusHelper.videoView)
}
