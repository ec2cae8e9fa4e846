/*
 * Holds one playback domain entry, made of a main host that may be null and a list of fallback
 * playback domains.
 */
package com.dradenor.parent.common.video_sdk

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect

data class PlayerDomainData(
    //主域名
    val host: String?,
    //备用播放域名
    val fallback: List<String>,
) : INoProguard {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
