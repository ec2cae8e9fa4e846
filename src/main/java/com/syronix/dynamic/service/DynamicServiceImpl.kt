/*
 * Reports whether a dynamically delivered module is ready, and where one of its resources lives.
 * It first resolves the module name to a group through DynamicUtil, then gets that group's module
 * info, and then asks DynamicResPathResolver for file paths. Before each step a Robust PatchProxy
 * redirect may supply the answer, and a supported result ends the method with that value. The
 * class is registered under an ARouter path, so callers reach it through IDynamicService. init
 * does nothing unless a patch takes it over.
 */
package com.syronix.dynamic.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.dynamic.api.IDynamicService
import com.syronix.dynamic.bean.QuaneMexModuleInfo
import dynamicpath.DynamicResPathResolver
import com.syronix.dynamic.utils.DynamicUtil

@Route(path = "/dynamic/service")
class DynamicServiceImpl : IDynamicService {
    /**
     * Static hook that the Robust patch runtime fills when a patch for this class is loaded. While
     * it stays null, every PatchProxy.proxy call against it reports unsupported and the plain body
     * runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Apart from the redirect check, this method has no body to run.
     */
    override fun init(context: Context?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(context),
                this,
                changeQuickRedirect,
                false,
                8555,
                arrayOf<Class<*>>(Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * True only when three things hold in turn: the name resolves to module info, the module's
     * files exist either installed or in the temp area for its hash, and a non-empty path can be
     * built for its first resource. Example: an unknown name gives a null module and so false.
     */
    override fun isModuleAvailable(moduleName: String?): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(moduleName),
            this,
            changeQuickRedirect,
            false,
            8549,
            arrayOf<Class<*>>(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        // The next three redirects target resolver methods, not this class, so a patch on the
        // resolver can return this method's result at that step.
        val pathResolver = DynamicResPathResolver
        val proxy1: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(moduleName),
            pathResolver,
            DynamicResPathResolver.changeQuickRedirect,
            false,
            8509,
            arrayOf<Class<*>>(String::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxy1.isSupported) {
            return proxy1.result as Boolean
        }
        // The name maps to a group, and the group to its module info. module is nullable, and a
        // null module ends in false below.
        val manager = DynamicUtil
        val module: QuaneMexModuleInfo? = manager.getModuleInfoInGroup(
            manager.getGroupInfoByName(
                moduleName
            )
        )
        val proxy2: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(module),
            pathResolver,
            DynamicResPathResolver.changeQuickRedirect,
            false,
            8510,
            arrayOf<Class<*>>(QuaneMexModuleInfo::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (proxy2.isSupported) {
            return proxy2.result as Boolean
        }
        // Unlike the earlier redirects, a supported result here only sets resourcesReady, so the
        // path check below still runs.
        val proxy3: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(module),
            pathResolver,
            DynamicResPathResolver.changeQuickRedirect,
            false,
            8508,
            arrayOf<Class<*>>(QuaneMexModuleInfo::class.java),
            Boolean::class.javaPrimitiveType
        )
        val resourcesReady: Boolean = if (proxy3.isSupported) {
            proxy3.result as Boolean
        } else if (module != null) {
            // This is a static-form redirect on DynamicUtil that takes the module plus fixed extra
            // arguments. When it is unsupported, the installed check runs first, and only if that
            // fails is the temp copy tried, keyed by the temp hash of the module directory.
            val proxy4: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(manager, module, null, 2, null),
                null,
                DynamicUtil.changeQuickRedirect,
                true,
                8604,
                arrayOf<Class<*>>(
                    DynamicUtil::class.java,
                    QuaneMexModuleInfo::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Any::class.java
                ),
                Boolean::class.javaPrimitiveType
            )
            (if (proxy4.isSupported) proxy4.result as Boolean else manager.checkExistsModule(module))
                    || manager.checkExistsTmpModule(
                module,
                manager.getTmpModuleHash(
                    module.moduleDir,
                    true
                )
            )
        } else {
            false
        }
        // A patched proxy3 can give true even with a null module, so both conditions are tested
        // before module is used.
        if (!resourcesReady || module == null) {
            return false
        }
        // Only the first entry of mMap, in the map's iteration order, is probed. An empty map
        // passes a null name to getFilePath.
        val resInfo = module.mMap.values.firstOrNull()
        // This passes false as the third flag, where getResourcePath passes true. Availability is
        // judged only by the path being non-null and non-empty.
        return !pathResolver.getFilePath(module, resInfo?.mName, false).isNullOrEmpty()
    }

    /**
     * Three redirects in turn may return their own value. Otherwise the result is whatever the
     * resolver builds for resName in the named module.
     */
    override fun getResourcePath(moduleName: String?, resName: String?): String? {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(moduleName, resName),
            this,
            changeQuickRedirect,
            false,
            8553,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            String::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as String?
        }
        val pathResolver = DynamicResPathResolver
        val proxy1: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(moduleName, resName),
            pathResolver,
            DynamicResPathResolver.changeQuickRedirect,
            false,
            8513,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            String::class.java
        )
        if (proxy1.isSupported) {
            return proxy1.result as String?
        }
        val manager = DynamicUtil
        val module: QuaneMexModuleInfo? = manager.getModuleInfoInGroup(
            manager.getGroupInfoByName(
                moduleName
            )
        )
        // Static-form resolver redirect taking the module, resName, a false flag and fixed extra
        // arguments. module may still be null at this point.
        val proxy2: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(pathResolver, module, resName, 0.toByte(), 4, null),
            null,
            DynamicResPathResolver.changeQuickRedirect,
            true,
            8515,
            arrayOf<Class<*>>(
                DynamicResPathResolver::class.java,
                QuaneMexModuleInfo::class.java,
                String::class.java,
                java.lang.Boolean.TYPE,
                Integer.TYPE,
                Any::class.java
            ),
            String::class.java
        )
        if (proxy2.isSupported) {
            return proxy2.result as String?
        }
        // module is passed on even when null, so null handling rests with getFilePath.
        return pathResolver.getFilePath(module, resName, true)
    }
}
