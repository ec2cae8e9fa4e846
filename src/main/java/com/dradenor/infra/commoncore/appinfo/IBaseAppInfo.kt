package com.dradenor.infra.commoncore.appinfo

/**
 * App 基本信息
 */
interface IBaseAppInfo {
  /**
   * versionName
   */
  fun getVersionName(): String

  /**
   * versionCode
   */
  fun getVersionCode(): Int

  /**
   * 是否是release包
   */
  fun isReleased(): Boolean

  /**
   * 是否是qa包或debug包
   */
  fun isQaOrDebug(): Boolean

  /**
   * 获取cuid
   */
  fun getCuid(): String

  /**
   * 当前渠道号
   */
  fun getChannel(): String

  /**
   * 应用ID
   */
  fun getAppId(): String

  /**
   * 设备唯一标识
   */
  fun getDid(): String

  /**
   * 广告设备标识
   */
  fun getAdid(): String

  /**
   * Empty companion lets extension functions be declared on IBaseAppInfo itself rather than on an
   * instance.
   */
  companion object
}
