/*
 * Exposes app and device info through one process-wide IBaseAppInfo. It starts as EmptyBaseAppInfo
 * placeholders and is replaced once init wraps a caller-supplied implementation. Each getter
 * forwards to the wrapped object, unless PatchProxy reports isSupported, in which case it casts
 * and returns that result instead. Callers read through getInstance, so reads before init see the
 * placeholder values, and a later init swaps the shared instance for all readers.
 */
package com.dradenor.infra.commoncore.appinfo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * The constructor is private, so instances come only from init, which wraps the supplied
 * implementation.
 */
internal class BaseAppInfo private constructor(private val baseAppInfo: IBaseAppInfo) : IBaseAppInfo {

  /**
   * Each override follows one pattern: it returns the patched result when isSupported is true, and
   * otherwise the wrapped object's value unchanged.
   */
  override fun getVersionName(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15177, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else baseAppInfo.getVersionName()
  }

  override fun getVersionCode(): Int {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15178, arrayOf(), Int::class.java)
    return if (patch.isSupported) {
      patch.result as Int
    } else baseAppInfo.getVersionCode()
  }

  override fun isReleased(): Boolean {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15179, arrayOf(), Boolean::class.java)
    return if (patch.isSupported) {
      patch.result as Boolean
    } else baseAppInfo.isReleased()
  }

  override fun isQaOrDebug(): Boolean {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15180, arrayOf(), Boolean::class.java)
    return if (patch.isSupported) {
      patch.result as Boolean
    } else baseAppInfo.isQaOrDebug()
  }

  /**
   * Forwards the wrapped cuid as is. Before init the shared instance is the placeholder rather
   * than this class, so this method is not reached then.
   */
  override fun getCuid(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15181, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else baseAppInfo.getCuid()
  }

  override fun getChannel(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15182, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else baseAppInfo.getChannel()
  }

  override fun getAppId(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15183, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else baseAppInfo.getAppId()
  }

  override fun getDid(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15184, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else baseAppInfo.getDid()
  }

  override fun getAdid(): String {
    val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15185, arrayOf(), String::class.java)
    return if (patch.isSupported) {
      patch.result as String
    } else baseAppInfo.getAdid()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取实例，这里先赋初值
     */
    @Volatile
    private var instance: IBaseAppInfo = EmptyBaseAppInfo()

    @JvmStatic
    internal fun init(appInfo: IBaseAppInfo) {
      val patch = PatchProxy.proxy(arrayOf<Any>(appInfo), this, changeQuickRedirect, false, 15188, arrayOf<Class<*>>(IBaseAppInfo::class.java), Void.TYPE)
      if (patch.isSupported) {
        return
      }
      // Replaces whatever was stored, including the result of an earlier init. @Volatile on the
      // field lets other threads see the new wrapper without locking.
      this.instance = BaseAppInfo(appInfo)
    }

    @JvmStatic
    fun getInstance(): IBaseAppInfo {
      val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15189, arrayOf(), IBaseAppInfo::class.java)
      if (patch.isSupported) {
        return patch.result as IBaseAppInfo
      }
      if (instance !is EmptyBaseAppInfo) {

      }
      // Returns the placeholder when init has not run, so reads never fail but may yield
      // placeholder values.
      return instance
    }

  }
}
