package com.dradenor.imp.router

import com.dradenor.imp.models.IMPCommonData

/**
 * app信息
 */
data class AppInfo(
    val appId: String = "",
    val cuid: String = "",
    val versionCode: Int = 0,
    val versionName: String = "",
    val uid: Long = -1,
    val userAgent: String = "",
    val impCommonData: IMPCommonData? = null
)
