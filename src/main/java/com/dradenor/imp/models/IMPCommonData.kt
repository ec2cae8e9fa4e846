/*
 * Bundles app, platform, location, user-grade and install details into one immutable value. As a
 * data class, its equals, hashCode and copy cover all twenty constructor properties, while
 * toString is written by hand. Latitude and longitude are kept as strings rather than numbers.
 */
package com.dradenor.imp.models

import com.baidu.homework.common.utils.INoProguard

/**
 * groupId is the only property with a default (-2). Because required parameters follow it, a
 * caller who omits it must pass the later arguments by name.
 */
data class IMPCommonData(
    val appIdForImp: Int,
    val platform: Int,
    val cityCode: Int,
    val localLatitude: String,
    val localLongitude: String,
    val gradeId: Int,
    val localAddr: String,
    val localPOI: String,
    val userId: String,
    val lastChangeGradeTime: Long,
    val groupId: Int = -2,
    val eduYear: Int,
    val eduSystem: String,
    val eduArea: String,
    val zybGroupIds: String,
    val lastCuidChangeTime: Long,
    val beforeGradeId: Long,
    val appInstallTime: Long,
    val webViewUserAgent: String,
    val appIdForImpLogMonitor: String
) : INoProguard {

    // appIdForImpLogMonitor is left out of the string form
    override fun toString(): String {
        // The output is labelled AdCommonData rather than the class name. String values appear in
        // single quotes and numbers appear bare, e.g. groupId=-2 when the default is kept.
        return "AdCommonData(appIdForImp=$appIdForImp, platform=$platform, cityCode=$cityCode, " +
                "localLatitude='$localLatitude', localLongitude='$localLongitude', gradeId=$gradeId, " +
                "localAddr='$localAddr', localPOI='$localPOI', userId='$userId', " +
                "lastChangeGradeTime=$lastChangeGradeTime, groupId=$groupId, eduYear=$eduYear, " +
                "eduSystem='$eduSystem', eduArea='$eduArea', zybGroupIds='$zybGroupIds', " +
                "lastCuidChangeTime=$lastCuidChangeTime, beforeGradeId=$beforeGradeId, " +
                "appInstallTime=$appInstallTime, webViewUserAgent='$webViewUserAgent')"
    }
}
