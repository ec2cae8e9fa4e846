/*
 * Holds the state of one picture in a multi-picture search. The path, source and rotation are
 * fixed at construction. Status, search result, wrong-question list and read flag are set later by
 * other code. equals and hashCode compare every field except optimize, and toString always prints
 * optimize=false.
 */
package com.dradenor.calrevan.search.model

import android.preference.PreferenceManager
import com.baidu.homework.base.AppContext
import logging.Logger

class FuseMultiModel (val path: String, val from: Int, val degree: Int) {
    /**
     * 图片处理情况：
     */
    var status = 0

    /**
     * 搜题结果：
     */
    var searchResult: CalreVanResult? = null

    val log = Logger.getLogger("CompressImageLazy")

    /** The picture's file, as the compress step names it. */
    val localPath: String
        get() = path

    /** [log] under the name that the compress step uses. */
    val logger: Logger
        get() = log

    /**
     * 是否做过页码优化：
     */
    val optimize: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Read only once, on first access, under a lock. It defaults to true when the key has
        // never been written, and later preference changes are not seen by this instance.
        PreferenceManager.getDefaultSharedPreferences(AppContext.getApplication()).getBoolean("OPTIMIZE_IMAGE", true)
    }

    /**
     * 识别到的错题List：
     */
    var wrongBookList: ArrayList<String>? = null

    /**
     * 是否被阅读过
     */
    var isReaded = false

    override fun toString(): String {
        return "FuseMultiModel(path=$path, from=$from, degree=$degree, status=$status, searchResult=$searchResult, optimize=false, mWrongBookList=$wrongBookList, isReaded=$isReaded)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FuseMultiModel) return false
        // The mutable vars take part here, so setting status, searchResult, wrongBookList or
        // isReaded changes both equality and hash.
        return path == other.path && from == other.from && degree == other.degree && status == other.status
                && searchResult == other.searchResult && wrongBookList == other.wrongBookList && isReaded == other.isReaded
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = result * 31 + from
        result = result * 31 + degree
        result = result * 31 + status
        result = result * 31 + (searchResult?.hashCode() ?: 0)
        // This is a constant term, so optimize never moves the hash, in step with equals, which
        // ignores it.
        result = result * 31 + false.hashCode()
        result = result * 31 + (wrongBookList?.hashCode() ?: 0)
        result = result * 31 + isReaded.hashCode()
        return result
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

}
