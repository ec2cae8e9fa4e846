/*
 * Reads two settings from an IDynamicConfig service: the current CPU ABI, with arm64-v8a as the
 * fallback, and the resource groups, converted into ModuleGroup objects. The service is looked up
 * once through ServiceLocator when the class loads. Each getter first lets a PatchProxy patch
 * supply its result, and both handle the service being absent.
 */
package app.dynamicconfig;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dynamic.bean.QuaneMexGroupInfo;
import com.syronix.dynamic.bean.QuaneMexModuleInfo;
import com.syronix.dynamic.config.IDynamicConfig;

import java.util.ArrayList;
import java.util.List;

import app.dynamic2.ModuleGroup;
import locator.ServiceLocator;

public final class DynamicConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DynamicConfigHolder INSTANCE = new DynamicConfigHolder();

    /**
     * Resolved once during class initialisation and can be null, so both getters check it before
     * use.
     */
    public static final IDynamicConfig dynamicConfig = ServiceLocator.getService(IDynamicConfig.class);

    public final String getCpuAbi() {
        String abi;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8490, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        IDynamicConfig iDynamicConfig = dynamicConfig;
        // A null service or a null ABI both give "arm64-v8a". A non-null ABI is returned as is,
        // even an empty one.
        return (iDynamicConfig == null || (abi = iDynamicConfig.getCurrentAbi()) == null) ? "arm64-v8a" : abi;
    }

    public final List<ModuleGroup> getPatchConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8489, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        IDynamicConfig iDynamicConfig = dynamicConfig;
        if (iDynamicConfig != null) {
            // The config hands its groups over as QuaneMexGroupInfo, the same group that
            // ModuleGroup holds here (modules by name).
            List<QuaneMexGroupInfo> groups = iDynamicConfig.getResGroupInfoList();
            // A null list from the config is passed on as null, not turned into an empty list.
            // Callers must therefore handle null both here and when the service is missing.
            if (groups == null) {
                return null;
            }
            List<ModuleGroup> moduleGroups = new ArrayList<>();
            for (QuaneMexGroupInfo group : groups) {
                // Each group becomes one ModuleGroup over the values of its map, in the map's
                // iteration order, and the keys are dropped. A group with an empty map yields a
                // ModuleGroup over an empty array.
                moduleGroups.add(new ModuleGroup(group.getMMap().values().toArray(new QuaneMexModuleInfo[0])));
            }
            return moduleGroups;
        }
        return null;
    }
}
