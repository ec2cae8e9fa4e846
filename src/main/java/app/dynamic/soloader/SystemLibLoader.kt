/*
 * Loads the fixed library libzybaisdkjni-lib.so from dynamically delivered modules.
 * proxySystemLoadLibrary finds the SO entry with that file name whose parent directory matches the
 * active SO directory. It syncs that entry's module through QuaneMexDispatcher and loads the entry
 * with the dispatcher's provider. On success the module name is added to updatedModules. On
 * failure the module's SO entries are loaded in turn, and an exception is thrown only if one of
 * them fails and the entry asks for it.
 */
package app.dynamic.soloader

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.dynamic.bean.QuaneMexInfo
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import app.dynamic.QuaneMexDispatcher
import dynamicconfig.DynamicConfigHolder
import quanemex.AppLogger
import quanemex.QuaneMexManager
import java.io.File

/**
 * @description Loads "zybaisdkjni-lib" (libzybaisdkjni-lib.so) from the dynamically
 *              delivered resources through the dispatcher's SO loader.
 */
object SystemLibLoader {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun proxySystemLoadLibrary() {
        if (PatchProxy.proxy(arrayOf<Any?>("zybaisdkjni-lib"), null, changeQuickRedirect, true, 8565, arrayOf<Class<*>>(String::class.java), java.lang.Void.TYPE).isSupported) {
            return
        }


        // 获取当前的动态分发器实例
        val quaneMexDispatcher = QuaneMexDispatcher
        // 已加载成功的模块名集合
        val successfulModules = quaneMexDispatcher.updatedModules
        // 获取具体的资源加载器 (Wrapper)
        val soWrapper = quaneMexDispatcher.provider

        // The body runs only when the dispatcher's patch hook does not take the call.
        if (!PatchProxy.proxy(arrayOf<Any?>("zybaisdkjni-lib"), quaneMexDispatcher, QuaneMexDispatcher.changeQuickRedirect, false, 8521, arrayOf<Class<*>>(String::class.java), java.lang.Void.TYPE).isSupported) {
            // 1. 记录日志
            AppLogger.log("proxySystemLoadLibrary: libName=zybaisdkjni-lib")
            
            // 2. 在本地配置中查找目标 so 所在的模块及资源信息
            val pairResult = PatchProxy.proxy(arrayOf<Any?>("zybaisdkjni-lib"), QuaneMexManager, QuaneMexManager.changeQuickRedirect, false, 8596, arrayOf<Class<*>>(String::class.java), Pair::class.java)
            // The first entry, in group, module and map order, that passes both checks wins. With
            // no groups or no match, the result is null and the method ends without loading or
            // throwing.
            val result: Pair<QuaneMexModuleInfo, QuaneMexInfo>? = if (pairResult.isSupported) {
                 pairResult.result as Pair<QuaneMexModuleInfo, QuaneMexInfo>?
            } else {
                var resultPair: Pair<QuaneMexModuleInfo, QuaneMexInfo>? = null

                val moduleGroups = DynamicConfigHolder.moduleGroups()

                if (moduleGroups != null) {
                    // 遍历寻找所有可能的模块
                    outerLoop@ for (group in moduleGroups) {
                        for (module in group.modules.values) {
                            // 获取该模块下的所有文件信息
                            val resourceMap = module.mMap.values
                            for (resInfo in resourceMap) {
                                // 匹配条件：类型为 SO(1) 且文件名为目标
                                if (resInfo.mType == 1 && (resInfo.mName == "lib" + "zybaisdkjni" + "-lib.so")) {
                                    // 检查当前配置是否匹配当前活动的 SO 目录
                                    val currentSoDirName = DynamicConfigHolder.currentSoDirName()
                                    
                                    // For example, an entry at mod/v3/libzybaisdkjni-lib.so has
                                    // parent name v3 and is chosen only while currentSoDirName()
                                    // returns v3.
                                    val parentDir = File(resInfo.mPath).parentFile
                                    
                                    val parentDirName = parentDir?.name ?: ""
                                    
                                    if (currentSoDirName == parentDirName) {
                                        resultPair = Pair(module, resInfo)
                                        break@outerLoop
                                    }
                                }
                            }
                        }
                    }
                }
                resultPair
            }
            
            AppLogger.log("proxySystemLoadLibrary: result=$result")
            // 3. 找到目标 so 后进行加载
            if (result != null && result.first != null && result.second != null) {
                // The module is synced before any load attempt, whatever the outcome.
                quaneMexDispatcher.syncModule(result.first)
                // 调用 Wrapper 进行最终加载
                if (soWrapper.loadSo(result.second)) {
                    // 加载成功，且尚未记录到缓存中
                    if (result.first != null && !successfulModules.contains(result.first?.mName)) {
                        // 将模块名加入缓存列表
                        successfulModules.add(result.first!!.mName)
                    }
                } else {
                    // 加载失败，尝试加载模块内所有 SO 依赖
                    if (result.first != null) {
                        // all lets non-SO entries pass and stops at the first SO that fails. With
                        // SO entries a, b and c where b fails, c is never tried. A module with no
                        // SO entries counts as loaded, so its name is recorded even though the
                        // target failed.
                        val allLoaded = result.first!!.mMap.values.all { info -> info.mType != 1 || soWrapper.loadSo(info) }
                        if (allLoaded) {
                            // 依赖均加载成功，记录模块名
                            if (!successfulModules.contains(result.first?.mName)) {
                                successfulModules.add(result.first!!.mName)
                                // Both branches return, so the throw below is reached only when
                                // some SO entry failed.
                                return
                            }
                            return
                        }
                    }
                    // 依赖加载失败且配置要求抛出错误时抛出异常
                    if (result.second != null && result.second?.isThrowSoLoadError == true) {
                        // Without isThrowSoLoadError on the target entry, the failure is silent
                        // and the caller sees a normal return.
                        throw RuntimeException(("zybaisdkjni" + "-lib") + " so load failed! ")
                    }
                }
            }
        }
    }
}
