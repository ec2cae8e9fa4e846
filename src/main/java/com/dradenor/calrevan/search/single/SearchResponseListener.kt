/*
 * Handles the picture-search response for a CalreVanResultActivity. It logs the time since
 * startTime, reports the RT_FUSE_SEARCH_T1 timer and a success event carrying the activity's
 * pageType, then passes a non-null WelvirexSubmitCorrectsearch to activity.showSearchResult. The
 * account mode is updated afterwards, whether or not a body arrived.
 */
package com.dradenor.calrevan.search.single

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch
import app.search.ui.CalreVanHelper
import app.net.errors.ApmReporter
import app.net.errors.RequestTimer
import app.net.errors.StatsLogger

/**
 * 搜索结果接口
 */
class SearchResponseListener(
    val startTime: Long,
    val activity: CalreVanResultActivity
) : NetRequest.ResponseListener<Any?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(obj: Any?) {
        if (PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 15824, arrayOf(Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null obj passes this cast, but a non-null object of any other type throws
        // ClassCastException here.
        val gson = obj as WelvirexSubmitCorrectsearch?
        if (PatchProxy.proxy(
                arrayOf(gson),
                this,
                changeQuickRedirect,
                false,
                15823,
                arrayOf(WelvirexSubmitCorrectsearch::class.java),
                java.lang.Void.TYPE
            ).isSupported
        ) {
            return
        }
        val endTime = System.currentTimeMillis()
        // Example: a startTime of 1000 and a response at 1750 log d_time "750".
        val deltaTime = endTime - startTime
        StatsLogger.monitor("FUSE_PIC_SEARCH_LOAD_TIME", "d_time", deltaTime.toString())
        ApmReporter.report("APM_RT_FUSE_SEARCH_T1", "state", "response_success",
            "monitorId", RequestTimer.getOrStartTime("RT_FUSE_SEARCH_T1").toString(),
            "d_time", RequestTimer.elapsedMillis("RT_FUSE_SEARCH_T1").toString(),
            "type", "2")

        // Logged even when gson is null, because the null check comes after it.
        StatsLogger.monitor(
            "FUSE_RESPONSE_RESULT_SUCCESS",
            "from",
            activity.pageType.toString(),
            "type",
            "2",
            "mode",
            "1"
        )
        if (gson != null) {
            activity.showSearchResult(gson)
        }
        // With no body or no arithBookInfo the mode is set to 0; nothing is updated when account
        // is null.
        CalreVanHelper.account?.updateMode(gson?.arithBookInfo?.isShow ?: 0, true)
    }
}
