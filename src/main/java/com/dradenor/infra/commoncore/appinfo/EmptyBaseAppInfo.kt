/*
 * Supplies fixed placeholder values for every IBaseAppInfo query and serves as the shared info
 * until a real implementation is registered. It reports a release build with QA/debug off and
 * version code 0.
 */
package com.dradenor.infra.commoncore.appinfo

import com.meituan.robust.ChangeQuickRedirect

class EmptyBaseAppInfo : IBaseAppInfo {
  override fun getVersionName() = "0.0.0"
  override fun getVersionCode() = 0
  override fun isReleased() = true
  override fun isQaOrDebug() = false
  override fun getCuid() = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa|0"
  override fun getChannel() = "unknown"
  override fun getAppId() = "unknown"
  override fun getDid() = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"
  override fun getAdid() = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
