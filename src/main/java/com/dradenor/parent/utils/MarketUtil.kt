package com.dradenor.parent.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.dradenor.parent.R
import com.dradenor.parent.base.AppEnvironment

object MarketUtil {

    fun openAppInMarket(context: Context,packageName:String) {
        openMarketApp(context,packageName){
            ToastUtil.show(context.resources.getString(R.string.parent_no_market))
        }
    }


    /***
     * 无具体应用市场的情况，返回开发者统一处理
     */
    fun openMarketApp(context: Context,packageName:String,noMarketCallback:(()->Unit)?){
        val uri = "market://details?id=$packageName"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities in the DEFAULT category, which are the ones
        // startActivity can resolve for this intent.
        val infos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (infos.isNotEmpty()) {
            var specialActivityInfo: ActivityInfo? = null
            var normalActivityInfo: ActivityInfo? = null
            // 厂商是否有自带的应用市场
            var isSpecialManufacturer = true
            // For a listed manufacturer, the loop breaks as soon as that maker's store is found.
            // For any other manufacturer, it breaks at the first general store it finds.
            for (info in infos) {
                when(AppEnvironment.getManufacturer()){
                    "oppo" -> {
                        if("com.oppo.market" == info.activityInfo.packageName){
                            specialActivityInfo = info.activityInfo
                            break
                        }
                    }
                    "huawei" -> {
                        if("com.huawei.appmarket" == info.activityInfo.packageName){
                            specialActivityInfo = info.activityInfo
                            break
                        }
                    }
                    "vivo" -> {
                        if("com.bbk.appstore" == info.activityInfo.packageName){
                            specialActivityInfo = info.activityInfo
                            break
                        }
                    }
                    else -> isSpecialManufacturer = false
                }
                // Only the first matching general store is recorded.
                if (normalActivityInfo == null){
                    if ("com.xiaomi.market" == info.activityInfo.packageName || "com.tencent.android.qqdownloader" == info.activityInfo.packageName){
                        normalActivityInfo = info.activityInfo
                        if (!isSpecialManufacturer){
                            break
                        }
                    }
                }
            }
            // When neither store was found, no class is set and the system resolves the intent
            // among the matching activities.
            if (null != specialActivityInfo){
                intent.setClassName(specialActivityInfo?.packageName, specialActivityInfo?.name)
            }else if (null != normalActivityInfo){
                intent.setClassName(normalActivityInfo?.packageName, normalActivityInfo?.name)
            }
            // A failed start is only logged, and noMarketCallback is not called in that case.
            try {
                context.startActivity(intent)
            }catch (exc:java.lang.Exception){
                exc.printStackTrace()
            }
        } else {
            // 通过传统手段无法打开应用市场，开发者自己处理
            noMarketCallback?.invoke()
        }
    }

}
