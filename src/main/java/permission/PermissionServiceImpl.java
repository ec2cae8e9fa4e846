/*
 * Service that requests runtime permissions through AndPermission and opens permission setting
 * pages. init stores the Context that checkPermission and the Setting.Action overload of
 * startSystemSettingPageForResult read, so it must run before them or they throw
 * NullPointerException. checkPermission wraps the caller's deny and grant listeners in
 * DenyCallback and GrantCallback, and their onResult methods serve as the library's onDenied and
 * onGranted actions.
 */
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
import com.yanzhenjie.permission.source.ContextSource;
import app.prefs.ProcessUtils;
import com.yanzhenjie.permission.runtime.setting.RuntimeSettingPage;

import service.PermissionService;

import app.permission.ListResultListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import com.yanzhenjie.permission.runtime.Runtime;

@ServiceImpl
public class PermissionServiceImpl implements PermissionService, IService {

    public static ChangeQuickRedirect changeQuickRedirect;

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
        // The request runs only when the current process name equals the package name, which is
        // the app's main process. In any other process nothing is requested, and neither listener
        // is called.
        if (context.getPackageName().equals(ProcessUtils.getProcessName(context))) {
            // Method references to each wrapper's onResult fit the library's action types while
            // forwarding only to the listener that wrapper holds.
            AndPermission.with(context).runtime().permission(permissions)
                    .onDenied(new DenyCallback(denyCallback)::onResult)
                    .onGranted(new GrantCallback(grantCallback)::onResult).start();
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public void startSystemSettingPageForResult(Activity activity, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, this, changeQuickRedirect, false, 32970, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Builds the page from the given activity rather than the stored context, so this overload
        // does not depend on init having run.
        new RuntimeSettingPage(new ContextSource(activity)).start(requestCode);
    }

    /**
     * Launches the permission activity from the context's source and reports to
     * permissionCallback.
     */
    public void startSystemSettingPageForResult(Setting.Action permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 32971, new Class[]{Setting.Action.class}, Void.TYPE).isSupported) {
            return;
        }
        Runtime permissionSetup = AndPermission.with(context).runtime();
        Object mainHandler = PermissionRequester.EXECUTOR;
        ContextSource intentLauncher = new ContextSource(context);
        // Only the context-backed source and the callback are set on the requester before
        // startPermissionActivity is called.
        PermissionRequester permissionRequester = new PermissionRequester();
        permissionRequester.settings = intentLauncher;
        permissionRequester.callback = permissionCallback;
        permissionRequester.startPermissionActivity();
    }
}
