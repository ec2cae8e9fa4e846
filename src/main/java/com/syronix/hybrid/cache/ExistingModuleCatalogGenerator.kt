/*
 * Registers tar modules already present on disk with TarModuleManager, keyed by module name and
 * hash. Both methods skip entries that lack a name or hash, or whose tar file is missing from
 * CachePaths. generateCatalogFile always regenerates the catalog and saves it to disk. build
 * reuses a catalog file that already exists and creates a module from the tar only when no catalog
 * is found.
 */
package com.syronix.hybrid.cache

import com.syronix.router.FileProviderUtils
import paths.CachePaths

/**
 * 为事先已经存在于磁盘中的模块创建catalog并缓存到TarModuleManager相应模块中。
 */
class ExistingModuleCatalogGenerator {

    /**
     * 为磁盘上已存在的tar生成catalog文件，并把生成的模块缓存到TarModuleManager中。
     */
    fun generateCatalogFile(list: List<FileProviderUtils>?) {
        // A null list does nothing; an empty list simply skips the loop.
        if (list == null) {
            return
        }
        for (module in list) {
            val moduleName = module.name ?: continue
            val hashOfTar = module.hash ?: continue
            val tarFilePath = CachePaths.getTarFilePath(moduleName, hashOfTar)
            if (!tarFilePath.exists()) {
                continue
            }

            // Any existing catalog is rebuilt here. A null result leaves the module unregistered.
            val createGenerator = CatalogGenerator.create(module.name, module.hash, tarFilePath.absolutePath).generateTarModuleAndSaveCatalogToDisk()
            if (createGenerator != null) {
                TarModuleManager.put(module.name, module.hash, createGenerator)
            }
        }
    }

    /**
     * 把已存在的tar模块及其catalog缓存到TarModuleManager中；没有catalog文件时从tar文件创建模块。
     */
    fun build(list: List<FileProviderUtils>?) {
        if (list == null || list.isEmpty()) {
            return
        }
        for (module in list) {
            val moduleName = module.name ?: continue
            val hashOfTar = module.hash ?: continue
            val tarFilePath = CachePaths.getTarFilePath(moduleName, hashOfTar)
            if (!tarFilePath.exists()) {
                continue
            }
            val catalogFilePath = CachePaths.getCatalogFilePath(module.name, module.hash)
            // With a catalog file present, the module is built directly from both paths and no
            // generator runs.
            if (catalogFilePath.exists()) {
                TarModuleManager.put(module.name, module.hash, TarModule(module.name, module.hash, tarFilePath.absolutePath, catalogFilePath.absolutePath))
            } else {
                CatalogGenerator.create(module.name, module.hash, tarFilePath.absolutePath).createTarModuleFromTarFile()?.let {
                    TarModuleManager.put(module.name, module.hash, it)
                }
            }
        }
    }
}
