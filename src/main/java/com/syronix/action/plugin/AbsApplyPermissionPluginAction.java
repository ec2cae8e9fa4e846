/*
 * Turns a hybrid page's request for one runtime permission into a single integer answer delivered
 * through returnApplyCallback. Subclasses are built from a PluginCall and call applyPermission.
 * That method looks up a status checker and an apply service through ServiceLocator. If either
 * service is missing, it reports the action as not found instead of answering. A permission
 * already held answers 0 at once; otherwise the apply service's two callbacks choose between 0, 1
 * and 2.
 */
package com.syronix.action.plugin;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import service.PermissionService;
import service.PermissionStatusChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.HybridActionManager;
import com.syronix.hybrid.plugin.call.PluginCall;
import locator.ServiceLocator;

import java.util.List;

public abstract class AbsApplyPermissionPluginAction extends AbsPermissionPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marker annotation for the values passed to returnApplyCallback; it declares no members and
     * restricts nothing, and the code here only ever passes 0, 1 or 2.
     */
    public @interface PermissionResult {
    }

    protected Activity activity;
    protected HybridWebView.ReturnCallback returnCallback;

    /**
     * Caches the activity and the call's callback cast to HybridWebView.ReturnCallback, so a
     * callback of any other type makes this constructor throw ClassCastException.
     */
    public AbsApplyPermissionPluginAction(PluginCall pluginCall) {
        activity = pluginCall.getActivity();
        returnCallback = (HybridWebView.ReturnCallback) pluginCall.getCallback();
    }

    public void applyPermission(String actionName, String permission) {
        // When a loaded patch redirect reports support for this method, the whole body below is
        // skipped.
        if(PatchProxy.proxy(new Object[]{actionName, permission}, this, changeQuickRedirect, false,3939,new Class[]{String.class,String.class}, Void.TYPE).isSupported){
            return;
        }
        PermissionStatusChecker permissionCheckService = ServiceLocator.getService(PermissionStatusChecker.class);
        PermissionService permissionApplyService = ServiceLocator.getService(PermissionService.class);
        // Both services must be registered; without either one the request goes to
        // onActionNotFound and returnApplyCallback is never called.
        if (permissionApplyService == null || permissionCheckService == null) {
            onActionNotFound(actionName);
            return;
        }

        boolean isPermitted = permissionCheckService.hasPermissions(permission);
        if (isPermitted) {
            returnApplyCallback(0);
            return;
        }
        // The first callback is the denied path; the second is the granted path and always
        // answers 0.
        permissionApplyService.checkPermission(permissionsSupposeDenied -> {
            if(PatchProxy.proxy(new Object[]{permissionCheckService, permission, permissionsSupposeDenied}, this, changeQuickRedirect, false, 3941,new Class[]{PermissionStatusChecker.class, String.class, List.class}, Void.TYPE).isSupported){
                return;
            }
            // A denial is split by the checker: a permission reported as always denied answers 2,
            // any other denial answers 1.
            if (permissionCheckService.hasAlwaysDeniedPermission(permission)) {
                returnApplyCallback(2);
            } else {
                returnApplyCallback(1);
            }
        }
        , EMPTY_CONSUMER -> {
            if(PatchProxy.proxy(new Object[]{EMPTY_CONSUMER}, this, changeQuickRedirect, false, 3942,new Class[]{List.class}, Void.TYPE).isSupported){
                return;
            }
            returnApplyCallback(0);
        }, permission);
    }

    /**
     * Reports the action as unknown through HybridActionManager, using the returnCallback cached
     * by the constructor; subclasses may override this routing.
     */
    public void onActionNotFound(String actionName) {
        if(PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 3940,new Class[]{String.class}, Void.TYPE).isSupported){
            return;
        }
        HybridActionManager.getInstance().callBackNotFoundAction(actionName, returnCallback);
    }

    public abstract void returnApplyCallback(@PermissionResult int result);
}
