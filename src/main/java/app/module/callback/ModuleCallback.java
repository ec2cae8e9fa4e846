package app.module.callback;

import com.syronix.zpm.bean.ZPMBean;

/**
 * Told how loading a function module goes: the module found in the config, its file ready on
 * disk, or the error code (e.g. -10013 loader not initialised, -10014 module not in the config).
 */
public interface ModuleCallback {

    void onError(int code, String moduleName);

    void onModuleFound(ZPMBean.Data.Module module);

    void onFileReady(String filePath);
}
