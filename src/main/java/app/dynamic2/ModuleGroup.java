/*
 * Indexes the given module infos by name in a map, so a later info with a name already seen
 * replaces the earlier one; the box name is always the fixed literal.
 */
package app.dynamic2;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.dynamic.bean.QuaneMexModuleInfo;

import java.util.HashMap;

public final class ModuleGroup {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final HashMap<String, QuaneMexModuleInfo> modules = new HashMap<>();

    public final String boxName;

    public ModuleGroup(QuaneMexModuleInfo... infos) {
        boxName = "ks_autobox";
        for (QuaneMexModuleInfo info : infos) {
            modules.put(info.getMName(), info);
        }
    }
}
