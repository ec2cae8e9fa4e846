/*
 * Handles the poster list response by caching a recommended poster ahead of time. onResponse casts
 * the response, and processRecommendPoster passes the first poster's image URL to
 * RecommendIconCache.cacheNetRecommendPoster.
 */
package app.share2

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ParentActivityActivityposterlistV2
import com.dradenor.parent.utils.RecommendIconCache

/**
 * 推荐图预缓存
 */
internal class PosterPrefetcher : NetRequest.ResponseListener<Any?>() {

    override fun onResponse(response: Any?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(response), this,
                changeQuickRedirect, false, 24925, arrayOf<Class<*>?>(
                    Any::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The response must be a ParentActivityActivityposterlistV2 or null, since any other type
        // makes this cast throw.
        processRecommendPoster(response as ParentActivityActivityposterlistV2?)
    }

    private fun processRecommendPoster(response : ParentActivityActivityposterlistV2?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(response), this,
                changeQuickRedirect, false, 24924, arrayOf<Class<*>?>(
                    ParentActivityActivityposterlistV2::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null response or null list stops here. An empty list is skipped below, and only
        // element 0 is ever cached.
        val recommendList = response?.list ?: return
        if (!recommendList.isEmpty()) {
            val posterImgUrl = recommendList[0].posterImgUrl
            RecommendIconCache.cacheNetRecommendPoster(posterImgUrl)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
