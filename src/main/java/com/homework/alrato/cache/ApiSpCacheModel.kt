/*
 * Wraps a PriorityBlockingQueue of ApiSpCache entries, which orders them by ApiSpCache.compareTo,
 * so the head is the highest-priced entry and the earliest-expiring one on ties.
 */
package com.homework.alrato.cache

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable
import java.util.concurrent.PriorityBlockingQueue

class ApiSpCacheModel : Serializable, INoProguard {

  var apiSplashSpCachePriorityQueue = PriorityBlockingQueue<ApiSpCache>()
    set(value) {
      // A supported PatchProxy result skips the assignment, so the current queue stays in place.
      PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 2625, arrayOf(PriorityBlockingQueue::class.java), Void.TYPE)?.let {
        if (it.isSupported) return
      }
      field = value
    }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
