package dynamicpath

import com.meituan.robust.ChangeQuickRedirect
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.utils.DynamicUtil
import java.io.File

/**
 * Where a downloaded (dynamic) module keeps one of its resources: the file of the named resource
 * in the module's current version under the dynamic directory.
 */
object DynamicResPathResolver {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The resource's file path, or null when the module, the resource or its file is missing.
     * With promoteTmp a version that finished unpacking in the tmp directory is first moved into
     * place, so the caller gets the newest complete files.
     */
    fun getFilePath(module: QuaneMexModuleInfo?, resName: String?, promoteTmp: Boolean): String? {
        module ?: return null
        val resInfo = DynamicUtil.getResInfoInModule(module, resName) ?: return null
        if (promoteTmp) {
            val tmpHash = DynamicUtil.getTmpModuleHash(module.moduleDir, true)
            if (DynamicUtil.checkExistsTmpModule(module, tmpHash)) {
                DynamicUtil.safeMoveModuleToDynamic(module, tmpHash)
            }
        }
        val path = DynamicUtil.getDynamicFilePath(resInfo) ?: return null
        return if (File(path).exists()) path else null
    }
}
