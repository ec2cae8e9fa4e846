/*
 * Keeps one Application in a volatile companion field so code without a Context can reach it. init
 * must run before getInstance, which otherwise throws. Both companion methods first call
 * PatchProxy, and when it reports isSupported they return its result instead of running their own
 * body.
 */
package com.dradenor.infra.commoncore.app

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Application 实例容器
 */
internal class ApplicationHolder(
  val application: Application
) {

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取实例
     */
    @Volatile
    private var instance: ApplicationHolder? = null

    @JvmStatic
    internal fun init(context: Application) {
      val patch = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 15175, arrayOf<Class<*>>(Application::class.java), Void.TYPE)
      if (patch.isSupported) {
        return
      }
      instance = ApplicationHolder(context)
    }

    @JvmStatic
    fun getInstance(): ApplicationHolder {
      val patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 15176, arrayOf(), ApplicationHolder::class.java)
      if (patch.isSupported) {
        return patch.result as ApplicationHolder
      }
      // Throws rather than returning null, so a missing init call fails at the first lookup
      // instead of later at a null dereference.
      return instance ?: throw RuntimeException("AbsApplication 没有初始化，需要升级lib_common库 或 调用 CommonCoreConfig.init 初始化")
    }

  }
}
