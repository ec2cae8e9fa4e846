package permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.IService;
import com.dradenor.router.annotation.ServiceImpl;

import java.util.List;

import app.permission.PermissionRequester;
import app.launch2.IntentLauncher;
import app.prefs.ProcessUtils;
import permission2.SystemSettingsPage;

import service.PermissionService;

import permissionlib.ListResultListener;
import permissionlib.PermissionCallback;
import permissionlib.RequestBuilder;

import setup.PermissionSetup;

/**
 * Registered through the router; init must run before any method that uses context.
 */
@ServiceImpl
public class PermissionServiceImpl implements PermissionService, IService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by init; a null value here makes checkPermission throw.
     */
    public Context context;

    /**
     * 权限申请
     *
     * @param denyCallback  申请失败
     * @param grantCallback 申请成功
     * @param permissions   permission
     */
    @Override
    @SuppressLint("WrongConstant")
    public void checkPermission(ListResultListener<List<String>> denyCallback, ListResultListener<List<String>> grantCallback, String... permissions) {
        if (PatchProxy.proxy(new Object[]{denyCallback, grantCallback, permissions}, this, changeQuickRedirect, false, 32969, new Class[]{ListResultListener.class, ListResultListener.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests run only in the main process, whose name equals the package name; other
        // processes do nothing and neither callback fires.
        if (context.getPackageName().equals(ProcessUtils.getProcessName(context))) {
            // The wrappers tolerate null callbacks, so either callback may be omitted.
            RequestBuilder.with(context).setup().permissions(permissions)
                    .onDenied(new DenyCallback(denyCallback))
                    .onGranted(new GrantCallback(grantCallback)).start();
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Opens the system settings page; the result comes back to the activity with requestCode.
     */
    public void startSystemSettingPageForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, 32970, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        new SystemSettingsPage(activity).startForResult(requestCode);
    }

    /**
     * Launches the permission activity through the setup's launcher and reports to
     * permissionCallback.
     */
    public void startSystemSettingPageForResult(PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 32971, new Class[]{PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionSetup permissionSetup = RequestBuilder.with(context).setup();
        // Read, but the value is not used afterwards.
        Object mainHandler = PermissionRequester.mainHandler;
        IntentLauncher intentLauncher = permissionSetup.launcher;
        PermissionRequester permissionRequester = new PermissionRequester();
        permissionRequester.launcher = intentLauncher;
        permissionRequester.callback = permissionCallback;
        permissionRequester.startPermissionActivity();
    }
}
