/*
 * Saves one value under saveKey for a page, into preferences when saveType is "1" or into a file
 * when it is "2". It replies with status 1 for those types and 0 for any other.
 */
package com.syronix.action.plugin;

import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_storageModel;
import com.syronix.common.StorageHelper;
import com.syronix.hybrid.plugin.call.PluginCall;

public class CoreStoragePluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPluginAction(PluginCall pluginCall, HYCore_storageModel.Param param,
                               Callback<HYCore_storageModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{pluginCall, param, callback}, this, changeQuickRedirect, false, 3991, new Class[]{PluginCall.class, HYCore_storageModel.Param.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param returns without calling the callback, so the page gets no reply.
        if (param != null) {
            String saveKey = param.saveKey;
            String saveType = param.saveType;
            String saveData = param.saveData;
            boolean res = false;
            // Saves report no outcome, so status 1 means only that the type was recognised.
            if (TextUtils.equals(saveType, "1")) {
                StorageHelper.savePref(saveKey, saveData);
                res = true;
            } else if (TextUtils.equals(saveType, "2")) {
                StorageHelper.saveFile(saveKey, saveData);
                res = true;
            }
            HYCore_storageModel.Result r = new HYCore_storageModel.Result();
            // status here is a long, unlike the int status set in the remove action's Result.
            r.status = res ? 1L : 0L;
            // callback must be non-null whenever param is non-null.
            callback.callback(r);
        }
    }
}
