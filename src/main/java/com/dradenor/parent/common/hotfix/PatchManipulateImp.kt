/*
 * Describes one patch at the given path to Robust's PatchExecutor, which asks for the patch list
 * and checks that the patch file exists before applying it.
 */
package com.dradenor.parent.common.hotfix

import android.content.Context
import com.meituan.robust.Patch
import com.meituan.robust.PatchManipulate
import java.io.File

class PatchManipulateImp(path: String) : PatchManipulate() {

    var path: String = path


    override fun fetchPatchList(context: Context): List<Patch> {
        val patch = Patch()
        patch.name = "zyb"
        // Both paths are set to the same value, so ensurePatchExist checks exactly the file that
        // loadPatch was given.
        patch.localPath = path
        patch.tempPath = path
        patch.patchesInfoImplClassFullName = "com.dradenor.parent.patch.PatchesInfoImpl"
        val patches: MutableList<Patch> = ArrayList()
        patches.add(patch)
        return patches
    }

    override fun ensurePatchExist(patch: Patch): Boolean {
        val file = File(patch.tempPath)
        return file.exists()
    }

    override fun verifyPatch(context: Context, patch: Patch): Boolean {
        return true
    }
}
