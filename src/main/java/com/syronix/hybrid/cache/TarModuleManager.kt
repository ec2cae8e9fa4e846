package com.syronix.hybrid.cache

import paths.CachePaths
import java.util.concurrent.ConcurrentHashMap

/**
 * The tar modules whose pages are read straight from the tar, by module name and version.
 */
object TarModuleManager {
    private val modules = ConcurrentHashMap<String, TarModule>()

    private fun key(moduleName: String?, hash: String?) = "$moduleName/$hash"

    fun put(moduleName: String?, hash: String?, module: TarModule) {
        modules[key(moduleName, hash)] = module
    }

    /**
     * The module version kept here, else one made from its tar in the cache (from the catalog file
     * when there is one); null when the tar is not there.
     */
    fun getLegacyTarModule(moduleName: String, hash: String): TarModule? {
        modules[key(moduleName, hash)]?.let { return it }
        if (moduleName.isEmpty() || hash.isEmpty()) {
            return null
        }
        val tar = CachePaths.getTarFilePath(moduleName, hash)
        if (!tar.exists()) {
            return null
        }
        val catalog = CachePaths.getCatalogFilePath(moduleName, hash)
        val module = if (catalog.exists()) {
            TarModule(moduleName, hash, tar.absolutePath, catalog.absolutePath)
        } else {
            CatalogGenerator.create(moduleName, hash, tar.absolutePath).generateTarModuleAndSaveCatalogToDisk()
        } ?: return null
        put(moduleName, hash, module)
        return module
    }
}
