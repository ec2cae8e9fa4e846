package com.dradenor.sdk.player.base.videoview

import android.content.Context
import android.util.AttributeSet
import com.dradenor.sdk.player.player.exo.ExoPlayerWrapper

/**
 * A [BaseVideoView] typed with [ExoPlayerWrapper].
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseVideoView<ExoPlayerWrapper>(context, attrs)
