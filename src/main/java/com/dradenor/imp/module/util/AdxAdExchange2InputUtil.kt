/*
 * Builds the ad-exchange request input for one request slot. It merges the router's app-wide
 * common data with device, screen, network and build facts read at call time, plus slot-level
 * overrides. createInput passes all of it positionally to AdxAdExchange2.Input.buildInput, so
 * argument order must match that builder's parameter list exactly. generatePosIdStr flattens the
 * slot's position ids into one comma-joined string.
 */
package com.dradenor.imp.module.util

import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import com.baidu.homework.base.AppContext
import com.dradenor.parent.base.DeviceIdUtil
import com.baidu.homework.common.utils.DeviceTypeUtil
import com.baidu.homework.common.utils.NetworkUtils
import com.baidu.homework.common.utils.NumberUtils
import com.baidu.homework.common.utils.PreferenceHelper
import com.baidu.homework.common.utils.StringUtil
import com.dradenor.imp.IMPFilterPreference
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.util.BootMarkUtil
import app.util6.Md5Util
import com.dradenor.imp.util.MiuiUtil
import com.dradenor.imp.util.OaidUtil
import com.dradenor.imp.util.OperatorUtil
import com.dradenor.imp.util.RomUtil
import com.dradenor.imp.util.ScreenUtil
import com.dradenor.imp.models.IMPRequestSlot

object AdxAdExchange2InputUtil{

    @JvmStatic
    fun createInput(impRequestSlot: IMPRequestSlot): AdxAdExchange2.Input? {
        // Without common app data no input can be built, so the caller gets null and nothing else
        // is read.
        val impCommonData = ImpRouter.getAppInfo().impCommonData ?: return null
        val screenSize: Point = ScreenUtil.getScreenSize()
        // Slot overrides win when set. overrideGradeId replaces the common grade unless it is -1,
        // so 7 sends 7 and -1 sends the common gradeId. overrideUserId replaces userId unless it
        // is empty. An empty latitude or longitude becomes 0.0, otherwise it is parsed. Background
        // slots send 1 and others 0; tablets send 2 and other devices 1. The ROM name and MIUI
        // version are filled only on MIUI, the device id is sent as its MD5 digest, and pageId
        // appears twice.
        return AdxAdExchange2.Input.buildInput(
            Build.BRAND, Build.MODEL,
            generatePosIdStr(impRequestSlot.posIds),
            impRequestSlot.pageId,
            impCommonData.platform, impCommonData.cityCode, 0, "", 2,
            impCommonData.appIdForImp, 1,
            impCommonData.webViewUserAgent, AppContext.getCuid(),
            impCommonData.cityCode.toString(), 0, NetworkUtils.getNetworkType(), OperatorUtil.getOperator(),
            screenSize.x, screenSize.y,
            AppContext.getApplication().packageName, 0,
            if (TextUtils.isEmpty(impCommonData.localLatitude)) 0.0 else NumberUtils.parseDouble(
                impCommonData.localLatitude
            ),
            if (TextUtils.isEmpty(impCommonData.localLongitude)) 0.0 else NumberUtils.parseDouble(
                impCommonData.localLongitude
            ),
            Build.VERSION.RELEASE,
            AppContext.getApplication().resources.displayMetrics.density, AppContext.getVersionName(), "",
            Md5Util.md5(DeviceIdUtil.getDeviceId()), "", 0, 0, 0, impRequestSlot.pageId,
            if (RomUtil.isMiui()) RomUtil.RomType.MIUI.name else "", AppContext.getChannel(), 2,
            PreferenceHelper.getString(IMPFilterPreference.FILTER_ADX_VERSION), "",
            if (impRequestSlot.isBackground) 1 else 0, "", "", "", "",
            if (DeviceTypeUtil.isTablet(
                    AppContext.getApplication()
                )
            ) 2 else 1,
            if (RomUtil.isMiui()) MiuiUtil.getMiuiVersion(AppContext.getApplication()) else "",
            OaidUtil.getOaid(), impRequestSlot.articleId,
            if (impRequestSlot.overrideGradeId == -1) impCommonData.gradeId else impRequestSlot.overrideGradeId,
            "", BootMarkUtil.getBootMark(), Build.VERSION.SDK_INT,
            impCommonData.localAddr, impCommonData.localPOI,
            if (TextUtils.isEmpty(impRequestSlot.overrideUserId)) impCommonData.userId else impRequestSlot.overrideUserId,
            "", 0, "0", "", 0, "", impRequestSlot.videoid, impRequestSlot.teacherid,
            "", 0, 0, impCommonData.lastChangeGradeTime, "",
            impRequestSlot.videoSubjectid, impRequestSlot.moduleid, impRequestSlot.productid,
            "0",
            "", "", "", "", 0, 0, "", "", "", "",
            impRequestSlot.overrideActivityId,
            impRequestSlot.overrideSessionId,
            impRequestSlot.overrideBussinessType,
            impRequestSlot.overridePvid,
            impRequestSlot.roomId,
            impCommonData.eduYear,
            impCommonData.eduSystem,
            impCommonData.eduArea,
            impCommonData.zybGroupIds,
            impCommonData.lastCuidChangeTime,
            impCommonData.beforeGradeId,
            impCommonData.appInstallTime,
            impRequestSlot.prePsid
        )
    }


    /**
     * 将posd数组中的posId拼成","分割的posdStr
     */
    private fun generatePosIdStr(posIds: List<String?>?): String {
        // A null or empty list returns "" before any building.
        if (posIds == null || posIds.size <= 0) {
            return ""
        }
        val posIdStr = StringBuilder()
        for (posId in posIds) {
            // Null and empty ids are skipped. Each kept id is prefixed with a comma, so the
            // builder starts with one stray comma.
            if (!StringUtil.isEmpty(posId)) {
                posIdStr.append(",").append(posId)
            }
        }

        val posdStr = posIdStr.toString()
        // For ["a", null, "", "b"] the builder holds ",a,b" and substring(1) yields "a,b". If
        // every id was skipped, the builder is empty and "" is returned, because substring(1) on
        // an empty string would throw.
        return if (StringUtil.isEmpty(posdStr)) {
            ""
        } else posdStr.substring(1)
    }
}
