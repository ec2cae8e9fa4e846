/*
 * Mutable pre-download result; a new instance has isSuccess false and empty error strings.
 */
package com.dradenor.sdk.player.ui.download

import com.baidu.homework.common.utils.INoProguard
import media.m3u8.VideoInfo

data class VideoPreDownloadData(
    var videoInfo: VideoInfo? = null,
    var errorType: String? = "",
    var isSuccess: Boolean? = false,
    var errorMsg: String? = ""
) : INoProguard
