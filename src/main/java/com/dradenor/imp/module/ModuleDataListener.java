/*
 * Callback that receives refreshed page data for a module.
 */
package com.dradenor.imp.module;

import com.dradenor.imp.models.NativeData;

public interface ModuleDataListener {
    void refreshModuleData(NativeData.PageData pageData);
}
