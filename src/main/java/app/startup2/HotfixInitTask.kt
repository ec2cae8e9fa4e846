/*
 * Startup task whose run passes the application from AppInitializer2 to HotFixManager2, so hot-fix
 * support is set up during startup.
 */
package app.startup2

import startup.StartupTask
import com.dradenor.parent.base.AppInitializer2
import com.dradenor.parent.common.hotfix.HotFixManager2

class HotfixInitTask(taskName: String?): StartupTask(taskName) {
    override fun run() {
        initHotFix()
    }

    private fun initHotFix() {
        HotFixManager2.init(AppInitializer2.getApplication())
    }
}
