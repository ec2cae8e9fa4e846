/*
 * Wraps a list of PlayerDomainData entries, each pairing a main playback host with its fallback
 * domains.
 */
package com.dradenor.parent.common.video_sdk

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

/**
 * Description: 多域名播放数据
 */
data class PlayerMultiDomainData(
    val host: List<PlayerDomainData>
) : INoProguard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
