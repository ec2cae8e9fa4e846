/*
 * Resolves one module name against a loaded configuration on the thread it is posted to. It either
 * reports an error code to the callback, or announces the module and starts its download through
 * ModuleManager.
 */
package cache.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.zpm.bean.ZPMBean;

import app.module.callback.ModuleCallback;

public final class ModuleLoadTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ModuleManager moduleManager;

    public final ModuleCallback callback;

    public final ZPMBean zpmBean;

    public final String moduleName;

    public ModuleLoadTask(ModuleManager moduleManager, ZPMBean zPMBean, String moduleName, ModuleCallback callback) {
        this.moduleManager = moduleManager;
        this.zpmBean = zPMBean;
        this.moduleName = moduleName;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10799, new Class[0], Void.TYPE).isSupported) {
            String name = this.moduleName;
            ModuleCallback moduleCallback = this.callback;
            ZPMBean bean = this.zpmBean;
            // A missing configuration yields -10001 and an unknown module name yields -10014, each
            // passed with the name; in both cases no download starts.
            if (bean == null) {
                moduleCallback.onError(-10001, name);
                return;
            }
            ZPMBean.Data.Module module = bean.getModule(name);
            if (module == null) {
                moduleCallback.onError(-10014, name);
                return;
            }
            // The callback learns of the module before downloadModule is called, so anything that
            // call triggers comes after onModuleFound.
            moduleCallback.onModuleFound(module);
            this.moduleManager.downloadModule(module, moduleCallback);
        }
    }
}
