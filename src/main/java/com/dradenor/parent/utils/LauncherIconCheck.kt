package com.dradenor.parent.utils

import android.util.Log
import app.AppContextHolder
import app.prefs.PreferenceHelper
import com.baidu.homework.common.utils.ServerTimeUtils
import com.dradenor.parent.AdxLibApplication
import com.dradenor.parent.base.CommonPreference
import json.JsonParser2

/**
 * Switches the launcher icon by the activity-icon config that LauncherConfigCallback cached: the
 * promotion icon while the server time is inside the config's window (and, when the config names
 * users, only for them), the default icon otherwise. The promotion alias is switched on before the
 * default one is switched off, so the app always keeps a launcher entry.
 */
fun LauncherIconUtil.refreshAndCheckLauncherIcon() {
    val context = AppContextHolder.context ?: return
    val json = PreferenceHelper.getString(CommonPreference.KEY_ACTIVITY_ICON_CONFIG)
    val config = if (json.isNullOrEmpty()) null
    else JsonParser2.parse(LauncherIconUtil.ActivityIconConfig::class.java, json)
    val now = ServerTimeUtils.currentTimeMillis()
    val whiteUids = config?.whiteUidList
    val forUser = whiteUids.isNullOrEmpty() || whiteUids.contains(AdxLibApplication.getUid().toLongOrNull())
    val promotion = config != null && config.isValid() && now in config.beginTime..config.endTime && forUser
    val (enable, disable) = if (promotion) {
        LauncherIconUtil.ACTIVITY_ALIASES[1] to LauncherIconUtil.ACTIVITY_ALIASES[0]
    } else {
        LauncherIconUtil.ACTIVITY_ALIASES[0] to LauncherIconUtil.ACTIVITY_ALIASES[1]
    }
    try {
        setActivityEnabled(context.packageManager, context.packageName, enable, true)
        setActivityEnabled(context.packageManager, context.packageName, disable, false)
        Log.d("LauncherIcon", "图标判定完成 promotion=$promotion")
    } catch (e: Exception) {
        // An alias that the manifest lacks can't be switched; the icon stays as it is.
        Log.w("LauncherIcon", "图标切换失败", e)
    }
}
