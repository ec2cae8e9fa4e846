/*
 * Answers whether the camera permission is held, as a Result whose permission field is 1 when held
 * and 0 otherwise. The status checker comes from ServiceLocator. When no checker is registered the
 * answer is 0 rather than no answer, so the page still gets a result.
 */
package com.syronix.action.plugin;

import android.Manifest;

import com.baidu.homework.callback.ResultCallback;
import service.PermissionStatusChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_checkCameraPermissionModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import locator.ServiceLocator;

public class CoreCheckCameraPermissionPluginAction extends AbsCheckPermissionPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPluginAction(
            PluginCall call, HYCore_checkCameraPermissionModel.Param param,
            ResultCallback<HYCore_checkCameraPermissionModel.Result> callback) {
        if(PatchProxy.proxy(new Object[]{call, param, callback}, this, changeQuickRedirect, false, 3948,new Class[]{PluginCall.class, HYCore_checkCameraPermissionModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported){
            return;
        }
        PermissionStatusChecker permissionCheckService = ServiceLocator.getService(PermissionStatusChecker.class);
        boolean isPermitted=false;
        if(permissionCheckService!=null){
            // Uses hasPermissions, while the record-audio check calls strictCheck.
            isPermitted=permissionCheckService.hasPermissions(Manifest.permission.CAMERA);
        }
        HYCore_checkCameraPermissionModel.Result result = new HYCore_checkCameraPermissionModel.Result();
        result.permission = isPermitted?1:0;
        callback.callback(result);
    }
}
