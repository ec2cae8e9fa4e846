/*
 * Answers permission-state queries for a stored Context, each method first offering the call to
 * the patch redirect. hasAlwaysDeniedPermission and hasPermissions pass the query to
 * AndPermission's static checks. strictCheck asks a StrictChecker instead, and that checker is
 * created once per service instance. init must supply the context before any query, since each
 * unpatched path passes it on.
 */
package permission;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.IService;
import com.dradenor.router.annotation.ServiceImpl;

import com.yanzhenjie.permission.AndPermission;

import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StrictChecker;

import service.PermissionStatusChecker;

@ServiceImpl
public class PermissionStatusService implements PermissionStatusChecker, IService {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    /**
     * This one checker serves every strictCheck call on this instance instead of a new one being
     * built per call.
     */
    public final PermissionChecker checker = new StrictChecker();

    @Override
    public boolean hasAlwaysDeniedPermission(String... permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 32976, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The stored context is passed straight through, so a null context left by a missing init
        // only causes a failure inside AndPermission, not here.
        return AndPermission.hasAlwaysDeniedPermission(context, permission);
    }

    @Override
    public boolean hasPermissions(String... permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 32977, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AndPermission.hasPermissions(context, permission);
    }


    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public boolean strictCheck(String... permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 32978, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return checker.hasPermission(context, permission);
    }
}
