/*
 * Takes the did from a DidData and registers it in two shared places: as a common parameter for
 * network requests and as a global statistics property.
 */
package com.dradenor.parent.base

import com.baidu.homework.common.net.NetRequest
import com.dradenor.nlog.statistics.Statistics
import com.meituan.robust.PatchProxy

/**
 * Did 注入记录
 */
class DidReporter {
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    /**
     * 记录当前 Did 数据
     * @param context 环境引用
     * @param didData Did 数据容器
     */
    internal fun reportDid(context: android.content.Context, didData: app.deviceid.DidData) {
        val clsArr = arrayOf(android.content.Context::class.java, app.deviceid.DidData::class.java)
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns at once and neither value is set.
        if (PatchProxy.proxy(arrayOf(context, didData), this, com.dradenor.parent.base.DidReporter.changeQuickRedirect, false, 28092, clsArr, Void.TYPE).isSupported) return

        val did = didData.did

        // 写入网络请求的公共参数
        NetRequest.addCommonParam("did", did)

        Statistics.setGlobalProperties("did", did)
    }
}
