/*
 * Pairs a bid price with an expiry time; when these are omitted, the defaults are price -1 and
 * expireTime 0.
 */
package com.homework.alrato.cache

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

class PriceAndExpireTime(var price: Int = -1, var expireTime: Long = 0) : Serializable, INoProguard {

  companion object {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
