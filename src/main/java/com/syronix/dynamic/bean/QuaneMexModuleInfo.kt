/*
 * Groups resources under one module name and runtime version, keyed by id in insertion order, and
 * sets each resource's moduleDir as it is added.
 */
package com.syronix.dynamic.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import java.io.File

@Keep
class QuaneMexModuleInfo(name: String, runtime: String, runtimeVersion: String, vararg resInfos: QuaneMexInfo) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    val mName: String
    val mRuntime: String
    val mRuntimeVersion: String
    val mMap: LinkedHashMap<String, QuaneMexInfo> = LinkedHashMap()

    /**
     * The moduleDir getter reads mName and mRuntimeVersion, so the loop must run after they are
     * set. A repeated id replaces the earlier entry in mMap but keeps its position.
     */
    init {
        mName = name
        mRuntime = runtime
        mRuntimeVersion = runtimeVersion
        for (resInfo in resInfos) {
            resInfo.moduleDir = moduleDir
            mMap[resInfo.mId] = resInfo
        }
    }

    /**
     * Name "face" and version "1.0" give "face/1.0/"; mRuntime plays no part.
     */
    val moduleDir: String
        get() = mName + File.separator + mRuntimeVersion + File.separator
}
