/*
 * Loads a native library and, when the plain load throws, first loads the library's dependencies
 * that its module delivers and then retries. realLoad calls NativeLoader directly; on failure it
 * finds the owning module and calls relinkLoadDependencies. That method reads the dependency names
 * from the file, loads each one in the module that is not yet recorded, and then loads the target.
 * A dependency whose own load throws goes to relinkSubDependency, which repeats the process on
 * that dependency's file. The two methods therefore recurse through the dependency tree, and
 * failures come back up as exceptions.
 */
package app.dynamic.soloader

import soparser.ArchiveReader
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import quanemex.AppLogger
import quanemex.QuaneMexManager
import logger.ErrorReporter
import appcontext.AppContextHolder
import nativeloader.NativeLoader
import java.io.File

/**
 * @description Specific loader for resolving SO linkage (relink) dependencies.
 */
class RelinkSoLoader : BaseSoLoader() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun realLoad(libName: String?, soFile: File?, resInfo: QuaneMexInfo?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(libName, soFile, resInfo), this, changeQuickRedirect, false, 8562, arrayOf<Class<*>>(String::class.java, File::class.java, QuaneMexInfo::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null or empty name returns false without an attempt. Any throw from the load sends the
        // call down the relink path, and that path's result becomes realLoad's result.
        return try {
            if (libName.isNullOrEmpty()) {
                false
            } else {
                val loader = NativeLoader()
                loader.forceLoad = true
                loader.load(AppContextHolder.context, libName)
                AppLogger.log("realLoad: $libName load success!")
                true
            }
        } catch (e2: Throwable) {
            e2.printStackTrace()
            val module = findOwningModule(resInfo)

            // If the direct load fails, load the module's dependencies first (relink)
            relinkLoadDependencies(libName, soFile, module)
        }
    }

    fun relinkLoadDependencies(targetLibName: String?, soFile: File?, module: QuaneMexModuleInfo?): Boolean {
        var success = false
        val result = PatchProxy.proxy(arrayOf<Any?>(targetLibName, soFile, module), this, changeQuickRedirect, false, 8563, arrayOf<Class<*>>(String::class.java, File::class.java, QuaneMexModuleInfo::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }

        // A null target gives false. An exception from opening or closing the reader is printed
        // but not reported, and the method returns whatever success held at that moment.
        if (targetLibName == null) return false
        
        try {
            val elfReader = ArchiveReader(soFile)
            try {
                // Read the names of the libraries this file depends on
                val dependencies = elfReader.readEntries()
                
                val loader = NativeLoader()
                loader.forceLoad = true

                for (dep in dependencies) {
                    val depInfo = QuaneMexManager.findResInfoByName(module, dep)
                    AppLogger.log("relinkLoadDependencies: $dep is in modulInfo:${depInfo != null}")
                    
                    // Only dependencies delivered with the module that are not loaded yet
                    if (depInfo == null || isLoaded(depInfo)) continue
                    
                    // stripWrapper is applied here just as loadSo applies it to the target's file
                    // name.
                    val depLibName = QuaneMexManager.stripWrapper(dep)
                    try {
                        loader.load(AppContextHolder.context, depLibName)
                    } catch (ex: Throwable) {
                        // Recursive relink for sub-dependencies
                        relinkSubDependency(depLibName, dep, module)
                    }
                }
                
                // The target is tried only after every listed dependency was skipped, loaded or
                // relinked. A throw from relinkSubDependency jumps to the catch below instead.
                loader.load(AppContextHolder.context, targetLibName)
                AppLogger.log("relinkLoadDependencies: $targetLibName load success!")
                success = true
            } catch (th3: Throwable) {
                // Failures are reported and turned into false, and the finally block still closes
                // the reader.
                th3.printStackTrace()
                ErrorReporter.report(th3)
                success = false
            } finally {
                elfReader.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        return success
    }

    fun relinkSubDependency(libNameStripped: String?, originalDepName: String?, module: QuaneMexModuleInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(libNameStripped, originalDepName, module), this, changeQuickRedirect, false, 8564, arrayOf<Class<*>>(String::class.java, String::class.java, QuaneMexModuleInfo::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }
        
        // Returns quietly for a dependency that is already recorded. It also throws unless the
        // dependency is in the module, has a path and relinks successfully, and the calling
        // relinkLoadDependencies turns that exception into a failed target.
        val subInfo = QuaneMexManager.findResInfoByName(module, originalDepName)
        if (subInfo != null) {
             if (isLoaded(subInfo)) return

             val path = QuaneMexManager.getResourcePath(subInfo)
             if (!path.isNullOrEmpty()) {
                 if (relinkLoadDependencies(libNameStripped, File(path), module)) {
                     // Recording the dependency lets later isLoaded checks skip it.
                     markLoaded(subInfo)
                     return
                 }
             }
        }
        throw RuntimeException("$libNameStripped relinkSubDependencies Failed!")
    }
}
