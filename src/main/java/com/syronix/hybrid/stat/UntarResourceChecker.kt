package com.syronix.hybrid.stat

import android.text.TextUtils
import com.syronix.router.RouteModuleStore
import routecache.RouteV3CacheFileUtil

/**
 * Checks that the modules whose tar is on disk were also unpacked (the folder named after the
 * tar's hash has files) and reports each one that was not, with the step that checked (scene).
 */
class UntarResourceChecker {
    companion object {
        /**
         * Checks the given module, or every recorded module when the name is empty.
         */
        fun checkAndReport(scene: Int, moduleName: String) {
            for (module in RouteModuleStore.getAll()) {
                val name = module.name ?: continue
                val hash = module.hash ?: continue
                if (!TextUtils.isEmpty(moduleName) && moduleName != name) {
                    continue
                }
                val tar = RouteV3CacheFileUtil.getTarFilePath(name, hash)
                if (!tar.exists()) {
                    continue
                }
                val unpacked = RouteV3CacheFileUtil.getFallbackFile(name, hash).list()
                if (unpacked.isNullOrEmpty()) {
                    HybridStat.hundredPercentStat("Hybrid_UntarResourceMissing")
                        .put("module", name)
                        .put("hash", hash)
                        .put("scene", scene.toString())
                        .send()
                }
            }
        }
    }
}
