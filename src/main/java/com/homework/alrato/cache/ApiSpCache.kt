/*
 * Holds one cached ad entry's bid price, expiry, placement and optional boost ad id, and defines
 * how entries order and compare. compareTo ranks higher prices first and breaks ties by earlier
 * expireTime. equals and hashCode use all seven constructor fields.
 */
package com.homework.alrato.cache

import com.baidu.homework.common.utils.INoProguard
import com.homework.fastad.model.AdPos
import com.homework.fastad.model.CodePos
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.Serializable

data class ApiSpCache constructor(
  val id: String,
  val expireMills: Int,
  val expireTime: Long,
  val price: Int, // 竞价价格
  val adPos: AdPos,
  val codePos: CodePos,
  val apiCacheBoostAdId: String? // 启动加速广告id
) : Serializable, INoProguard, Comparable<ApiSpCache> {

  override fun compareTo(cache: ApiSpCache): Int {
    // If PatchProxy returns a result marked supported, that result is returned and the body is
    // skipped; hashCode and equals do the same.
    PatchProxy.proxy(arrayOf(cache), this, changeQuickRedirect, false, 2619, arrayOf(ApiSpCache::class.java), Int::class.javaPrimitiveType)?.let {
      if (it.isSupported) return it.result as Int
    }
    // The operands are swapped so a higher price sorts first: if this price is 50 and cache price
    // is 30, 30 compareTo 50 gives -1, so this goes ahead.
    var ret = cache.price compareTo this.price
    if (ret != 0) return ret
    val expiredTimes = expireTime
    val expiredTimesCache = cache.expireTime
    // Equal prices fall back to ascending expireTime, so the sooner-expiring entry comes first;
    // other fields are ignored, so differing entries can compare as 0.
    ret = when {
      expiredTimes < expiredTimesCache -> -1
      expiredTimes == expiredTimesCache -> 0
      else -> 1
    }
    return ret
  }

  override fun hashCode(): Int {
    PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2622, arrayOf(), Int::class.javaPrimitiveType)?.let {
      if (it.isSupported) return it.result as Int
    }
    // Combines the same fields that equals checks, multiplying by 31 at each step, so equal
    // entries hash equally; a null apiCacheBoostAdId adds 0.
    var hash = id.hashCode()
    hash = 31 * hash + (expireMills)
    hash = 31 * hash + expireTime.hashCode()
    hash = 31 * hash + price
    hash = 31 * hash + adPos.hashCode()
    hash = 31 * hash + codePos.hashCode()
    hash = 31 * hash + (apiCacheBoostAdId?.hashCode() ?: 0)
    return hash
  }

  override fun toString(): String {
    return "ApiSpCache(id=$id, expireMills=$expireMills, " +
        "expireTime=$expireTime, price=$price, " +
        "adPos=$adPos, codePos=$codePos, apiCacheBoostAdId=$apiCacheBoostAdId)"
  }

  override fun equals(other: Any?): Boolean {
    PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 2623, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)?.let {
      if (it.isSupported) return it.result as Boolean
    }
    return when {
      this === other -> true
      other !is ApiSpCache -> false
      id != other.id -> false
      expireMills != other.expireMills -> false
      expireTime != other.expireTime -> false
      price != other.price -> false
      adPos != other.adPos -> false
      codePos != other.codePos -> false
      apiCacheBoostAdId != other.apiCacheBoostAdId -> false
      else -> true
    }
  }

  companion object {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

}
