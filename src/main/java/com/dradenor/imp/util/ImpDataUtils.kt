/*
 * Helpers for page data. They copy a decoded PageContent into a KeyInfo under a fresh session id,
 * and turn an encoded page content string back into JSON. They also join page action ids into a
 * comma-separated list.
 */
package com.dradenor.imp.util

import android.util.Base64
import com.dradenor.imp.constant.ProvinceUtil
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.PageContent
import java.net.URLDecoder
import java.util.UUID

object ImpDataUtils {
    /**
     * 会话数据重组
     */
    fun pageContent2KeyInfo(pageContent: PageContent?, mKeyInfo: KeyInfo?){
        // If either argument is null, nothing happens.
        if (pageContent == null || mKeyInfo == null) return

        // Null fields fall back to 0 or "".
        mKeyInfo.pageId = pageContent.pageId ?: 0
        mKeyInfo.actId = pageContent.actId ?: ""
        mKeyInfo.pageTitle = replaceProvTitle(pageContent.pageTitle,mKeyInfo.prov) ?: ""
        mKeyInfo.nativeStayDialog = pageContent.nativeStayDialog ?: 0
        mKeyInfo.businessType = pageContent.businessType ?: 0
        // Each call gives the session a new random UUID.
        mKeyInfo.sessionId = UUID.randomUUID().toString()
        mKeyInfo.bgColor = pageContent.bgColor
        // A null pageId becomes the text "null"; if the replacement returns null, the old flowPond
        // is kept.
        mKeyInfo.flowPond = ImpStaticsUtils.replaceFlowPondParam(mKeyInfo.flowPond,"lastpageid",pageContent.pageId.toString()) ?: mKeyInfo.flowPond
    }

    /**
     * 数据解压，解码
     */
    fun parsePageContent(pageContent:String?):String?{
        if (pageContent == null) return null
        var decoded = pageContent
        // A "%" is taken as the sign of URL encoding; only then is the text decoded as UTF-8
        // before Base64.
        val isEncoded = pageContent?.contains("%") == true
        impLog("isEncoded:$isEncoded")
        if (isEncoded) {
            decoded =URLDecoder.decode(pageContent, "utf-8")
        }
        val bytes = Base64.decode(decoded, Base64.DEFAULT)
        val pageContentJson = ImpUtils.decompress(bytes)
        impLog("pageContentJson:$pageContentJson")
        return pageContentJson
    }

    private fun replaceProvTitle(pageTitle: String?,provId:String?): String? {
        if (pageTitle == null) return ""

        var newPageTitle = pageTitle

        // Replaces the 【PRO】 placeholder with the province name, or "全国" when ProvinceUtil returns
        // an empty name.
        if (newPageTitle.contains("【PRO】")) {
            val provName = ProvinceUtil.getProvName(provId)
            newPageTitle = newPageTitle.replace("【PRO】",if (provName.isEmpty()) "全国" else provName)
        }
        return newPageTitle
    }

    fun getGradListIds(pageActionList:List<NativeData.PageActionItem>): String {
        val sb = StringBuilder()
        pageActionList.forEach {
            sb.append(it.pageId)
            sb.append(",")
        }
        // 去掉末尾的逗号
        var newStr = if (sb.isEmpty()) "" else sb.substring(0,sb.length - 1)
        return newStr.toString()
    }
}
