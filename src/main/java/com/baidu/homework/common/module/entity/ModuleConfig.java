/*
 * Holds module entries and finds one by id; getModules returns the stored list itself, which
 * setModules may replace with any list, even null.
 */
package com.baidu.homework.common.module.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ModuleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ModuleItem> modules = new ArrayList<ModuleItem>();

    public ModuleItem findModule(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 236, new Class[]{String.class}, ModuleItem.class);
        if (proxy.isSupported) {
            return (ModuleItem) proxy.result;
        }
        // A null list or no match gives null; entries with a null id are skipped, a null argument
        // never matches, and with duplicate ids the first in list order wins.
        if (modules != null) {
            for (ModuleItem item : modules) {
                String moduleId = item.id;
                if (moduleId != null && moduleId.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public List<ModuleItem> getModules() {
        return modules;
    }

    public void setModules(List<ModuleItem> list){
        modules = list;
    }
}
