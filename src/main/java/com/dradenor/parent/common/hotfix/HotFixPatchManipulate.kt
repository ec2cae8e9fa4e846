/*
 * Gives PatchExecutor a list of one patch built from patchPath, checks that the patch file exists
 * and accepts the patch. HotFixLoader.startPatch sets patchPath before it starts the executor.
 * Each method runs its own body only when no redirect claims its method id; otherwise it returns
 * the redirect's result.
 */
package com.dradenor.parent.common.hotfix

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.Patch
import com.meituan.robust.PatchManipulate
import com.meituan.robust.PatchProxy
import java.io.File
import java.util.ArrayList

class HotFixPatchManipulate : PatchManipulate() {

    /**
     * Must be set before the executor runs, because it becomes both localPath and tempPath. If it
     * is still null, File(patch.tempPath) in ensurePatchExist throws a NullPointerException.
     */
    var patchPath: String? = null

    /**
     * 需要返回全部的补丁列表
     * @param context
     * @return 补丁列表
     */
    override fun fetchPatchList(context: Context) =
            if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, false, 28666, arrayOf<Class<*>>(Context::class.java), List::class.java)) {
                PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, false, 28666, arrayOf<Class<*>>(Context::class.java), List::class.java) as List<Patch>
            } else {
                //这里装入patch的信息
                val patch = Patch()
                patch.name = "zyb"
                // Local and temp path are the same file, so ensurePatchExist checks the very jar
                // that gets loaded. patchesInfoImplClassFullName names the patch-info class that
                // Robust loads from that jar.
                patch.localPath = patchPath
                patch.tempPath = patchPath
                patch.patchesInfoImplClassFullName = "com.dradenor.parent.patch.PatchesInfoImpl"

                val patches = ArrayList<Patch>()
                patches.add(patch)
                patches
            }


    /**
     * 检查补丁临时文件是否存在
     *
     **/
    override fun ensurePatchExist(patch: Patch) =
            if (PatchProxy.isSupport(arrayOf<Any>(patch), this, changeQuickRedirect, false, 28668, arrayOf<Class<*>>(Patch::class.java), java.lang.Boolean.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(patch), this, changeQuickRedirect, false, 28668, arrayOf<Class<*>>(Patch::class.java), java.lang.Boolean.TYPE) as Boolean
            } else {
                File(patch.tempPath).exists()
            }

    override fun verifyPatch(context: Context, patch: Patch) =
            if (PatchProxy.isSupport(arrayOf<Any>(context, patch), this, changeQuickRedirect, false, 28667, arrayOf<Class<*>>(Context::class.java, Patch::class.java), java.lang.Boolean.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(context, patch), this, changeQuickRedirect, false, 28667, arrayOf<Class<*>>(Context::class.java, Patch::class.java), java.lang.Boolean.TYPE) as Boolean
            } else {
                // Every patch is accepted here without inspecting its contents.
                true
            }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
