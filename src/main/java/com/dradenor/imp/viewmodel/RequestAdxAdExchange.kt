/*
 * Builds the ad exchange request input from the slot, the app's common data and facts about the
 * device. It then sends the input through the repository, with listeners that turn the reply into
 * UI state. Each optional device probe is wrapped so that a failure falls back to 0, an empty
 * string or null instead of stopping the request. When the app info has no common data, no request
 * is sent and the status is set to Empty. The filter version that AdxResponseListener saved from
 * the previous reply is sent back with this request.
 */
package com.dradenor.imp.viewmodel

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.WindowManager
import appcontext.AppContextHolder
import app.prefs.DeviceUtils2
import com.dradenor.privacy.TMAtomicOnceGetters
import app.navigation.ImpNavigator
import app.prefs.BytesTransformer
import app.prefs.DeviceInfo
import device.DeviceUtils
import app.prefs.NetworkUtils
import com.baidu.homework.common.utils.NumberUtils
import app.prefs.PreferenceHelper
import app.prefs.StringUtils
import app.util.CarrierCodes
import app.util.MarketPackages
import app.util.RomDetector
import com.dradenor.imp.IMPFilterPreference
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.models.IMPRequestSlot
import com.dradenor.parent.utils.privacy.PackageManagerAdapter
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

suspend fun ImpViewModel.requestAdxAdExchange(impRequestSlot: IMPRequestSlot) {
    val appInfo = ImpNavigator.getAppInfo()
    // Everything in this block runs only when impCommonData is non-null, and `it` refers to that
    // common data.
    val input = appInfo.impCommonData?.let {
        var x = 0;
        var y = 0;
        // The real size includes the system bars. If the lookup throws, the size stays 0 by 0.
        try {
            val windowManager = AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val realScreenSize = Point()
            windowManager.defaultDisplay.getRealSize(realScreenSize)
            x = realScreenSize.x
            y = realScreenSize.y
        } catch (e: Exception) {
        }
        // Joins the non-empty position ids with commas and drops the leading comma. For example,
        // ["a", "", "b"] gives ",a,b" and then "a,b". Null or empty ids leave an empty string.
        var placeIdsStr = ""
        val posIds = impRequestSlot.posIds
        if (posIds != null && posIds.isNotEmpty()) {
            val sb = StringBuilder()
            for (pid in posIds) {
                if (!StringUtils.isEmpty(pid)) {
                    sb.append(",").append(pid)
                }
            }
            placeIdsStr = sb.toString()
            if (!StringUtils.isEmpty(placeIdsStr)) {
                placeIdsStr = placeIdsStr.substring(1)
            }
        }

        // Arguments are passed by position. Slot overrides take effect when set: overrideGradeId
        // takes effect unless it is -1, and overrideUserId unless it is empty. Otherwise the
        // common data's values are used.
        AdxAdExchange2.Input.buildInput(
            Build.BRAND,
            Build.MODEL,
            placeIdsStr,
            impRequestSlot.pageId,
            it.platform,
            it.cityCode,
            0,
            "",
            2,
            it.appIdForImp,
            1,
            it.webViewUserAgent,
            TMAtomicOnceGetters.getDeviceId() ?: "",
            it.cityCode.toString(),
            0,
            NetworkUtils.getNetworkType(),
            try {
                // A missing entry for the app name makes !! throw, and the catch turns that into
                // carrier code 0.
                CarrierCodes.carrierCodes.get(DeviceInfo.getAppName())!!
            } catch (e: Exception) {
                0
            },
            x,
            y,
            AppContextHolder.getContext().packageName,
            0,
            if (TextUtils.isEmpty(it.localLatitude)) 0.0 else NumberUtils.parseDouble(it.localLatitude),
            if (TextUtils.isEmpty(it.localLongitude)) 0.0 else NumberUtils.parseDouble(it.localLongitude),
            Build.VERSION.RELEASE,
            AppContextHolder.getContext().resources.displayMetrics.density.toDouble(),
            AppContextHolder.getVersionName(),
            "",
            try {
                // A non-empty channel is transformed with BytesTransformer and sent as unwrapped
                // Base64. An empty channel or any exception sends an empty string.
                val channel = DeviceInfo.getSystemChannel()
                if (!StringUtils.isEmpty(channel)) {
                    Base64.encodeToString(
                        BytesTransformer("b93d03585ed646270d66e2f20ed1d6ca6a51a2a2055ccb9ebb264464a0f80a00e5031ab2bcbebbe4ddb7234b3de8ca0031cd22941af1d9898bc5ba70303e7446")
                            .transform(channel.toByteArray()), Base64.NO_WRAP
                    )
                } else {
                    ""
                }
            } catch (ex: Throwable) {
                ""
            },
            "",
            0,
            0,
            0,
            impRequestSlot.pageId,
            if (RomDetector.isMiui()) { RomDetector.RomType.MIUI.name } else { "" },
            appInfo.versionCode,
            2,
            PreferenceHelper.getInt(IMPFilterPreference.FILTER_ADX_VERSION),
            "",
            if (impRequestSlot.isBackground) { 1 } else { 0 },
            "",
            "",
            "",
            "",
            if (DeviceUtils2.isTablet(AppContextHolder.getContext())) {
                // Tablets report 2 and other devices report 1.
                2
            } else {
                1
            },
            if (RomDetector.isMiui()) {
                // On MIUI, this asks the analytics content provider for a device validation token
                // and reads the token field from the returned JSON. Any failure, such as a null
                // client or a missing key, gives null instead of an empty string.
                if (RomDetector.RomType.MIUI == RomDetector.getRomType()) {
                    runCatching {
                        val uri = Uri.parse("content://com.miui.analytics.server.AnalyticsProvider");
                        val client = AppContextHolder.getContext().contentResolver.acquireContentProviderClient(uri);
                        val res = client.call("getDeviceValidationToken", "", Bundle());
                        JSONObject(res.getString("device_token_json")).getString("token");
                    }.getOrNull();
                } else {
                    "";
                }
            } else { "" },
            runCatching {
                // Sends the installed version code of the market package. It sends 0 when no
                // package is known or the lookup fails.
                val packageName = MarketPackages.marketPackage;
                if (!TextUtils.isEmpty(packageName)) {
                    PackageManagerAdapter.getPackageInfo(AppContextHolder.getContext().packageManager, packageName, 0x4000).versionCode
                } else {
                    0
                }
            }.getOrDefault(0),
            impRequestSlot.articleId,
            if (impRequestSlot.overrideGradeId == -1) it.gradeId else impRequestSlot.overrideGradeId,
            "",
            // vivo OS version read from the system properties
            runCatching {
                // Only the first line of the command output is kept. If starting the process or
                // reading from it fails, the value is an empty string.
                val process = Runtime.getRuntime().exec("getprop ro.vivo.os.version");
                val bufferedReader = BufferedReader(InputStreamReader(process.inputStream), 1024)
                val str = bufferedReader.readLine()
                bufferedReader.close()
                str
            }.getOrDefault(""),
            Build.VERSION.SDK_INT,
            it.localAddr,
            it.localPOI,
            if (TextUtils.isEmpty(impRequestSlot.overrideUserId)) it.userId else impRequestSlot.overrideUserId,
            "",
            0,
            "0",
            "",
            0,
            "",
            impRequestSlot.videoid,
            impRequestSlot.teacherid,
            "",
            0,
            0,
            it.lastChangeGradeTime,
            "",
            impRequestSlot.videoSubjectid,
            impRequestSlot.moduleid,
            impRequestSlot.productid,
            "0",
            "",
            "",
            "",
            "",
            0,
            0,
            "",
            "",
            "",
            "",
            impRequestSlot.overrideActivityId,
            impRequestSlot.overrideSessionId,
            impRequestSlot.overrideBussinessType,
            impRequestSlot.overridePvid,
            impRequestSlot.roomId,
            it.eduYear,
            it.eduSystem,
            it.eduArea,
            it.zybGroupIds,
            it.lastCuidChangeTime,
            it.beforeGradeId,
            it.appInstallTime,
            impRequestSlot.prePsid
        )
    } ?: run {
        // Without common data, the status is reset to Empty and input becomes null, so the
        // function returns before sending anything.
        setState(LoadingStateUpdate)
        null
    }

    if (input == null) {
        return
    }
    // Both listeners hold this view model and update its state when the repository replies.
    val responseListener = AdxResponseListener(this)
    val errorListener = AdxErrorListener(this)
    repository.requestAdExchange(input, responseListener, errorListener)
}
