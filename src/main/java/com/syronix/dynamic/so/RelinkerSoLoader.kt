/*
 * Loads libraries through ReLinker and, on failure, falls back to walking the ELF
 * needed-dependency list of the file. Each dependency that the module lists as a dynamic resource,
 * and that is not yet recorded, is loaded first. When such a load throws an Exception,
 * relinkSubDependencies finds that dependency's own file and recurses into relinkLoadDependencies.
 * The top library's result goes back to AbsSoLoader.loadSo, which records it.
 */
package com.syronix.dynamic.so

import com.getkeepsafe.relinker.ReLinker
import com.getkeepsafe.relinker.elf.ElfParser
import com.baidu.homework.base.AppContext
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import com.syronix.dynamic.utils.DynamicUtil
import com.syronix.dynamic.utils.LogUtil
import logger.ErrorReporter
import java.io.File

class RelinkerSoLoader : AbsSoLoader() {
    override fun realLoad(libName: String?, file: File?, quaneMexInfo: QuaneMexInfo): Boolean {
        try {
            if ( ! libName.isNullOrEmpty()) {
                // Any throwable from this load sends control to the dependency walk, whose result
                // becomes this method's result.
                ReLinker.force().loadLibrary(AppContext.getApplication(), libName)
                LogUtil.log("realLoad: $libName load success!")
                return true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return relinkLoadDependencies(libName, file, DynamicUtil.getModuleInfoByResInfo(quaneMexInfo))
        }

        return false
    }

    /**
     * 1.遍历依赖的so，若依赖so是动态资源且尚未加载，则先加载它，失败时交给relinkSubDependencies处理
     * 2.非动态资源so跳过
     * 3.加载顶层目标so
     */
    private fun relinkLoadDependencies(libName: String?, file: File?, moduleInfo: QuaneMexModuleInfo?): Boolean {
        // A null name or file gives false without parsing.
        if (libName == null || file == null) return false
        try {
            // use closes the parser whether the walk returns or throws.
            ElfParser(file).use { reader ->
                try {
                    val libReader: ElfParser = reader
                    val dependencies = libReader.parseNeededDependencies()
                    val relinker = ReLinker.force()
                    for (key in dependencies) {
                        val csResInfo = DynamicUtil.getResInfoInModule(moduleInfo, key)
                        LogUtil.log("relinkLoadDependencies: $key is in modulInfo:" + ( csResInfo != null))
                        // Entries not found in the module are left to the linker, and entries
                        // already recorded are skipped.
                        if (csResInfo == null || isSoLoad(csResInfo)) {
                            continue // 非动态，或者已经加载
                        }

                        // The needed entry is converted into the form loadLibrary takes, while the
                        // raw entry is kept for module lookups.
                        val mappedLibName = DynamicUtil.unMapLibraryName(key)
                        try {
                            relinker.loadLibrary(AppContext.getApplication(), mappedLibName)
                        } catch (e: Exception) {
                            relinkSubDependencies(mappedLibName, key, moduleInfo)
                        }
                    }

                    // The target is loaded only after every dynamic dependency was loaded or
                    // skipped.
                    relinker.loadLibrary(AppContext.getApplication(), libName)
                    LogUtil.log("relinkLoadDependencies: $libName load success!")
                    return true
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ErrorReporter.report(e)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 处理继续依赖多个so，进入第二次递归
     */
    private fun relinkSubDependencies(libName: String, mappedLibName: String, moduleInfo: QuaneMexModuleInfo?) {
        // The lookup uses the second argument, the raw needed entry, while the recursion below
        // uses the first argument as the library name.
        val resInfoInModule = DynamicUtil.getResInfoInModule(moduleInfo, mappedLibName)
        if (resInfoInModule != null) {
            if (isSoLoad(resInfoInModule)) {
                return
            }

            val soFilePath = DynamicUtil.getDynamicFilePath(resInfoInModule)
            if ( ! soFilePath.isNullOrEmpty()) {
                // The dependency's own file gets the same walk, so chains of dynamic libraries
                // load bottom-up; the sub-library is recorded here because it never passes through
                // loadSo.
                val isModuleInfoOk = relinkLoadDependencies(libName, File(soFilePath), moduleInfo)
                if (isModuleInfoOk) {
                    setSoLoad(resInfoInModule)
                    return
                }
            }
        }

        // Reached when the entry is not in the module, has no file path, or its walk failed; an
        // already loaded entry returns above without throwing.
        throw RuntimeException("$libName relinkSubDependencies Failed!")
    }
}
