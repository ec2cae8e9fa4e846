package com.dradenor.parent.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.base.AppInitializer2

object MarketLauncher {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun openMarket(context: Context, name: String) {
        val clsArr = arrayOf<Class<*>>(
            Context::class.java, String::class.java
        )
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, name),
                this,
                changeQuickRedirect,
                false,
                30127,
                clsArr,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Action taken when no activity handles the link. It is also passed to the second proxy
        // check so a patch can use it.
        val vipCardSupplier = VipCardSupplier(context, 0)

        val clsArr2 = arrayOf<Class<*>>(
            Context::class.java, String::class.java, Function0::class.java
        )
        // Second patch point, which also takes the fallback. A patch claiming either check stops
        // the launch.
        if (PatchProxy.proxy(
                arrayOf<Any?>(context, name, vipCardSupplier),
                this,
                changeQuickRedirect,
                false,
                30130,
                clsArr2,
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val uri = Uri.parse("market://details?id=$name")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which are the
        // ones an implicit startActivity can reach.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        var ai: ActivityInfo? = null
        var aiMarket: ActivityInfo? = null

        if (list.size == 0) {
            vipCardSupplier.invoke()
        } else {
            val count = list.size
            var i = 0
            // 渠道为华为、vivo、oppo 时优先使用其自带商店
            var isVendorChannel = true
            while (i < count) {
                val resolveInfo = list[i]
                val channel = AppInitializer2.getChannel()
                when (channel) {
                    "huawei" -> {
                        // 华为应用商店
                        if ("com.huawei.appmarket" == resolveInfo.activityInfo.packageName) {
                            ai = resolveInfo.activityInfo
                            break
                        }
                    }
                    "vivo" -> {
                        // vivo 应用商店
                        if ("com.bbk.appstore" == resolveInfo.activityInfo.packageName) {
                            ai = resolveInfo.activityInfo
                            break
                        }
                    }
                    "oppo" -> {
                        // oppo应用商店
                        if ("com.oppo.market" == resolveInfo.activityInfo.packageName) {
                            ai = resolveInfo.activityInfo
                            break
                        }
                    }
                    else -> {
                        // This is set before the check below, so on such channels the first Xiaomi
                        // or Tencent match ends the loop at once.
                        isVendorChannel = false
                    }
                }
                // 小米，应用宝
                if (aiMarket == null && ("com.xiaomi.market" == resolveInfo.activityInfo.packageName || "com.tencent.android.qqdownloader" == resolveInfo.activityInfo.packageName)) {
                    aiMarket = resolveInfo.activityInfo
                    // On a vendor channel the scan goes on, because a vendor store found later
                    // still wins over this match.
                    if (!isVendorChannel) {
                        break
                    }
                }
                i++
            }
            // The vendor store wins over the second choice. With neither, the intent stays
            // implicit and the system resolves it.
            if (ai != null) {
                intent.setClassName(ai.packageName, ai.name)
            } else if (aiMarket != null) {
                intent.setClassName(aiMarket.packageName, aiMarket.name)
            }

            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
