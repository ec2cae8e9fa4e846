/*
 * Receives a loaded configuration and a list of records, then splits the work. When the
 * configuration is present, a ResourceTask on the manager's executor merges the records into the
 * cache. In every case a ModuleLoadTask posted to the main thread looks up the requested module
 * and reports to the callback.
 */
package cache.download;

import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.ZPMBean;

import java.util.ArrayList;
import java.util.List;

import com.syronix.task.TaskExecutors;
import zpm.ConfigCallback;
import app.module.callback.ModuleCallback;

public final class ModuleLoadDispatcher implements ConfigCallback {

    public final ModuleManager moduleManager;

    public final ModuleCallback callback;

    public final String moduleName;

    public ModuleLoadDispatcher(ModuleManager moduleManager, ModuleCallback callback, String moduleName) {
        this.moduleManager = moduleManager;
        this.callback = callback;
        this.moduleName = moduleName;
    }

    @Override // zpm.ConfigCallback
    public final void onConfigLoaded(ZPMBean zPMBean, ArrayList list) {
        ModuleManager manager = this.moduleManager;
        if (PatchProxy.proxy(new Object[]{this.callback, this.moduleName, zPMBean, list}, manager, ModuleManager.changeQuickRedirect, false, 10797, new Class[]{ModuleCallback.class, String.class, ZPMBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing here waits for that merge before posting the lookup. A null bean still reaches
        // ModuleLoadTask, which turns it into an error.
        if (zPMBean != null) {
            manager.executor.execute(new ResourceTask(0, manager, zPMBean, list));
        }
        TaskExecutors.getMain().post(new ModuleLoadTask(manager, zPMBean, this.moduleName, this.callback));
    }
}
