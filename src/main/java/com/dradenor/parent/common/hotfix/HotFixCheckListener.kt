/*
 * Handles the server's patch-info reply by parsing the JSON in encodeData and logging the fetch.
 * It hands the download to the HotFixHandler only when the reply carries a url and a jarTime
 * different from the one sent with the request. Any parse or handler failure is caught and only
 * printed, so no patch is fetched.
 */
package com.dradenor.parent.common.hotfix

import android.content.Context
import android.text.TextUtils
import com.baidu.homework.common.net.NetRequest
import com.dradenor.parent.common.net.model.v1.Pluto_app_hotfix
import com.dradenor.parent.utils.CrashReportHelper
import org.json.JSONObject
import app.adx.report.EventLogUtils

class HotFixCheckListener(
    private val handler: HotFixManager.HotFixHandler,
    private val jarTime: Int,
    private val robustApkHash: String?
) : NetRequest.ResponseListener<Pluto_app_hotfix>() {

    override fun onResponse(response: Pluto_app_hotfix) {
        val apkHash = robustApkHash!!
        try {
            if (!TextUtils.isEmpty(response.encodeData)) {
                HotFixManager.helper.log("response: encodeData= " + response.encodeData)
                val jsonData = JSONObject(response.encodeData)
                // Missing keys fall back to an empty string or 0, so a reply without a url ends
                // here with nothing downloaded.
                val url = jsonData.optString("url", "")
                val fetchJarTime = jsonData.optInt("jarTime", 0)
                val fetchMd5 = jsonData.optString("md5", "")
                val patchName = jsonData.optString("version", "")
                if (!TextUtils.isEmpty(url)) {
                    CrashReportHelper.sendHotfixEvent(0, extra1 = response.encodeData)
                    EventLogUtils.logParams("HOTFIX_FETCH", "jarTime", fetchJarTime.toString())
                    HotFixManager.helper.log("start check hotfix hotfixPrefix ok")
                    // jarTime is the stored value sent with the request: stored 5 and fetched 5
                    // means this patch is already recorded, while fetched 6 starts a download.
                    if (jarTime != fetchJarTime) {
                        HotFixManager.helper.log("start check hotfix start download url $url")
                        val activity: Context? = handler.context
                        handler.downloadPatch(activity, fetchJarTime, url, patchName, apkHash, fetchMd5)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

}
