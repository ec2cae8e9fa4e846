/*
 * Returns the system AudioManager, fetched on every call through the application context of
 * audioFocusHelper's context.
 */
package com.dradenor.sdk.player.player

import android.content.Context
import android.media.AudioManager

import kotlin.jvm.functions.Function0

class AudioManagerProvider(private val audioFocusHelper: AudioFocusHelper) :
    Function0<AudioManager> {
    override fun invoke(): AudioManager = audioFocusHelper.context.applicationContext
        .getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
