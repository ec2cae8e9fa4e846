/*
 * Runs the preload asset migration on request by handing the held config to PreloadManger's
 * force-wait migration.
 */
package com.syronix.router

import com.syronix.export.HybridConfig

class ForceWaitPreloadUploadedAssetsMigrator(
    private val config: HybridConfig
) : IPreloadAssetsMigrator {
    override fun migrateIfNeeded() {
        PreloadManger.getInstance().migrateAssetsResourcesForceWaitAssets(config)
    }
}
