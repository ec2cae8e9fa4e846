package app.navigation

import com.dradenor.imp.models.IMPCommonData

/**
 * App 基础信息数据类
 *
 * 包含 App 的版本、用户等基本信息
 *
 * ## 使用示例
 * ```kotlin
 * val appInfo = ImpNavigator.getAppInfo()
 * println("App ID: ${appInfo.appId}")
 * println("Version: ${appInfo.versionName}")
 * println("UID: ${appInfo.uid}")
 * ```
 */
data class AppInfo(
    /** App ID */
    val appId: String = "",

    /** Client ID */
    val cuid: String = "",

    /** 版本号（内部版本） */
    val versionCode: Int = 0,

    /** 版本名称（对外版本） */
    val versionName: String = "",

    /** 用户ID，默认为 -1 */
    val uid: Long = -1,

    /** User Agent 字符串 */
    val userAgent: String = "",

    /** IMP 公共数据 */
    val impCommonData: IMPCommonData? = null
)
