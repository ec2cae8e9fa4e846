package com.dradenor.parent.common.video

import com.baidu.homework.base.AppContext
import com.dradenor.parent.common.video.listener.PlayerListener
import com.dradenor.parent.common.video.listener.RetrieverListener
import com.dradenor.parent.common.video.model.VideoInfo
import com.dradenor.sdk.player.ui.multipledomain.DomainUtil

/**
 * Loads a course video for the older video page: its url (on the domain the page retries with, if
 * one is set) goes through MPlayInfoRetriever, and the page's PlayerListener gets the play info
 * (the playable url, and the requested url it was resolved from) or the error.
 */
class VideoPlayer(
    private var videoUrl: String?,
    private val videoKey: String?,
    private val encrypted: Boolean,
) {
    private var domain: String? = null
    private var cookie: String? = null

    fun setVideoUrl(url: String?) {
        videoUrl = url
    }

    fun setDomain(domain: String?) {
        this.domain = domain
    }

    fun setCookie(cookie: String?) {
        this.cookie = cookie
    }

    fun load(listener: PlayerListener, isDomainRetry: Boolean = false) {
        val requestUrl = DomainUtil.replaceDomain(videoUrl ?: "", if (isDomainRetry || !domain.isNullOrEmpty()) domain else null)
        MPlayInfoRetriever(AppContext.getApplication(), requestUrl, videoKey, true, encrypted)
            .doRetrieve("", object : RetrieverListener {
                override fun onSuccess(videoInfo: com.dradenor.parent.common.video.bean.VideoInfo) {
                    val info = VideoInfo()
                    info.videoUrl = videoInfo.videoUrl
                    info.playUrl = requestUrl
                    listener.onVideoInfo(info)
                }

                override fun onFail(videoId: String?, errorCode: String?, errorMsg: String?) {
                    listener.onPlayError(videoId, errorCode, errorMsg)
                }
            })
    }
}
