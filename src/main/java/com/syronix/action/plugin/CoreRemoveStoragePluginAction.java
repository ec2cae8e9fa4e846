/*
 * Handles a page request to delete stored data and reports status 1 or 0 through the callback.
 * Checks run in a fixed order. If clearAll equals "1", all storage is wiped. Otherwise, if clear
 * equals "1", the single store chosen by saveType is wiped. Otherwise the one entry saveKey is
 * removed from the store chosen by saveType ("1" for preferences, "2" for files). Every reply is
 * built by h5SyncResult.
 */
package com.syronix.action.plugin;

import android.text.TextUtils;

import com.baidu.homework.base.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_removeStorageModel;
import com.syronix.common.StorageHelper;
import com.syronix.hybrid.plugin.call.PluginCall;

public class CoreRemoveStoragePluginAction extends AbsPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPluginAction(PluginCall pluginCall, HYCore_removeStorageModel.Param param,
                               Callback<HYCore_removeStorageModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{pluginCall, param, callback}, this, changeQuickRedirect, false, 3984, new Class[]{PluginCall.class, HYCore_removeStorageModel.Param.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param is answered with status 0 and an error message rather than skipped.
        if (param == null) {
            h5SyncResult(0, "core_removeStorage参数不正确", callback);
            return;
        }
        boolean res = false;
        String test = "1";
        String clearAll = param.clearAll;
        // clearAll takes priority over clear and saveKey, and the status is whatever
        // clearAllStorage returns.
        if (TextUtils.equals(clearAll, test)) {
            boolean clearRes = StorageHelper.clearAllStorage();
            res = clearRes;
            h5SyncResult(res ? 1 : 0, "", callback);
            return;
        }

        String clear = param.clear;
        String saveType = param.saveType;
        if (TextUtils.equals(clear, test)) {
            // Clearing preferences counts as success unconditionally, while clearing files reports
            // its own result; any other saveType leaves res false, so the reply is 0.
            if (TextUtils.equals(saveType, "1")) {
                StorageHelper.clearPrefs();
                res = true;
            } else if (TextUtils.equals(saveType, "2")) {
                boolean clearFileRes = StorageHelper.clearFileStore();
                res = clearFileRes;
            }
            h5SyncResult(res ? 1 : 0, "", callback);
            return;
        }

        String saveKey = param.saveKey;
        // Single removals return nothing, so a known saveType reports 1 and an unknown one reports
        // 0.
        if (TextUtils.equals(saveType, "1")) {
            StorageHelper.removePref(saveKey);
            res = true;
        } else if (TextUtils.equals(saveType, "2")) {
            StorageHelper.removeFile(saveKey);
            res = true;
        }
        h5SyncResult(res ? 1 : 0, "", callback);
    }

    private void h5SyncResult(int status, String message, Callback<HYCore_removeStorageModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(status), message, callback}, this, changeQuickRedirect, false, 3985, new Class[]{Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        HYCore_removeStorageModel.Result r = new HYCore_removeStorageModel.Result();
        r.status = status;
        // An empty message leaves Result.message at its default, so success replies carry only the
        // status.
        if (!TextUtils.isEmpty(message)) {
            r.message = message;
        }
        // callback is used without a null check, so callers must pass one.
        callback.callback(r);
    }
}
