/*
 * Resolves a named feature module to a local file path for a ModuleCallback, working through the
 * shared ModuleManager. loadModule fails fast until initialized is true. It starts an update when
 * no config is loaded or the module is unknown. Otherwise it reports the module, then hands over
 * the cached file or starts a download. Cache state is checked on each path that gets past the
 * initialized check.
 */
package app.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.zpm.bean.ZPMBean;

import java.io.File;

import app.module.callback.ModuleCallback;
import app.startup4.ZpmModuleTree;
import app.stats.StatEvent;
import app.stats.ZpmCacheFiles;
import cache.download.AppGlobals;
import cache.download.ModuleManager;
import zpm.Storage;

/**
 * 功能模块加载器
 */
public final class ModuleLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared volatile so that a value written on one thread is seen by loadModule on other
     * threads.
     */
    public volatile boolean initialized;
    public ZpmModuleTree moduleTree;

    public static ModuleLoader getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10724, new Class[0], ModuleLoader.class);
        if (result.isSupported) {
            return (ModuleLoader) result.result;
        }
        // The holder class defers creating the instance until first use, and class initialization
        // ensures it is created once.
        return ModuleLoaderHolder.INSTANCE;
    }

    /**
     * Sets the module server settings (host, app version, download timeout) that the module
     * downloads read from AppGlobals.
     */
    public final void setStorage(Storage storage) {
        AppGlobals.storage = storage;
    }

    public static final class ModuleLoaderHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final ModuleLoader INSTANCE = new ModuleLoader();

    }

    /**
     * 加载指定功能模块
     *
     * @param moduleName 功能标识
     * @param listener   观察结果
     */
    public final void loadModule(String moduleName, ModuleCallback listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName, listener}, this, changeQuickRedirect, false, 10726, new Class[]{String.class, ModuleCallback.class}, int.class);
        if (result.isSupported) {
            return;
        }
        if (!initialized) {
            // Reports error -10013 with a null message; nothing is queried or updated.
            listener.onError(-10013, null); //未初始化
            return;
        }
        // 如果配置尚未加载
        if (ModuleManager.getInstance().loadConfig() == null) {
            // With no config loaded, an update for this module is started and no query stat is
            // sent.
            ModuleManager.getInstance().startUpdate(moduleName, listener);
            ModuleManager.getInstance().checkCacheState();
            return;
        }
        StatEvent.create("UpcQueryRatio").addParam("module", moduleName).addParam("status", "start").addParam("err", "0").addParam("errMsg", "").send();
        ZPMBean.Data.Module module = ModuleManager.getInstance().getModule(moduleName);
        if (module == null) {
            // 未找到模块配置，开始更新
            ModuleManager.getInstance().startUpdate(moduleName, listener);
        } else {
            StatEvent.create("UpcQueryRatio").addParam("module", moduleName).addParam("status", "suc").addParam("err", "0").addParam("errMsg", "").send();
            // The module is flagged and reported before the file step, so onModuleFound reaches
            // the listener ahead of onFileReady.
            module.unClean = true;
            listener.onModuleFound(module);
            // 已有缓存文件则直接返回路径
            File cacheFile = ZpmCacheFiles.getCachedFile(module.url, module.moduleName);
            // A null or missing cache file falls through to a download.
            if (cacheFile != null && cacheFile.exists()) {
                listener.onFileReady(cacheFile.getAbsolutePath());
            } else {
                // 下载模块
                ModuleManager.getInstance().downloadModule(module, listener);
            }
        }
        ModuleManager.getInstance().checkCacheState();
    }
}
