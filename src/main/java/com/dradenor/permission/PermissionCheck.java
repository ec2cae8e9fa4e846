/*
 * Static front for permission work. The appInitCheck variants all forward to AppInitCheck.start
 * for the blocking startup gate. The checkPermission, hasPermissions, hasAlwaysDeniedPermission,
 * getFileUri and launchSettingPage members wrap the AndPermission library for support Fragment,
 * framework Fragment and Context callers. The class also holds the intent extra keys shared by the
 * startup request activity and PermissionRequireDaemonThread, the tag and log helper they use, and
 * the one StrictChecker behind strictCheck.
 */
package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.checker.PermissionChecker;
import com.yanzhenjie.permission.checker.StrictChecker;
import com.yanzhenjie.permission.runtime.setting.RuntimeSettingPage;
import com.yanzhenjie.permission.source.ContextSource;

import java.io.File;
import java.util.List;

public class PermissionCheck {

    public static final String TAG = "PermissionCheck";
    /**
     * One instance is shared by every strictCheck call, which AppInitCheck uses for all of its
     * grant checks.
     */
    private static final PermissionChecker STRICT_PERMISSION_CHECKER = new StrictChecker();

    //客户端用来通信的一些参数
    public static final String PARAM_PERMISSIONS = "PARAM_PERMISSIONS";
    /**
     * PARAM_PERMISSIONS carries the String[] to request, and PARAM_MESSENGER carries the Messenger
     * that receives the result code. PermissionRequireDaemonThread puts both into the launch
     * intent.
     */
    public static final String PARAM_MESSENGER = "PARAM_MESSENGER";


    /**
     * 在应用初始化的时候调用，做权限申请
     * 在后台线程中启动一个activity去show权限申请界面，
     * 界面结束后会把处理结果回传给初始化调用它的线程
     */
    public static void appInitCheck(Context context, ICallBack passCallback, String...permissions) {
        // Passes no refusal callback and no forced prompt, so a refusal installs AppInitCheck's
        // exit-on-next-activity hook.
        AppInitCheck.start(context, passCallback, null, false, null, permissions);
    }

    /**
     * 启动一个activity去show权限申请界面
     */
    public static void appInitCheck(Context context, ICallBack passCallback, Class<? extends PermissionRequireActivity> communicateActivityClass, String...permissions) {
        // Same as above but with a caller-supplied request activity. A refusal still leads to the
        // exit hook, because no refusal callback is passed.
        AppInitCheck.start(context, passCallback, null, false, communicateActivityClass, permissions);
    }

    /**
     * 启动一个activity去show权限申请界面
     * @param showPermissionMgr 是否强制鉴权
     */
    public static void appInitCheck(Context context, ICallBack passCallback, ICallBack noPermissionCallback, boolean showPermissionMgr, Class<? extends PermissionRequireActivity> communicateActivityClass, String...permissions) {
        AppInitCheck.start(context, passCallback, noPermissionCallback, showPermissionMgr, communicateActivityClass, permissions);
    }

    /**
     * Opens the app's system permission settings page through AndPermission, started with
     * requestCode from the given activity.
     */
    public static void launchSettingPage(Activity activity, int requestCode) {
        RuntimeSettingPage settingPage = new RuntimeSettingPage(new ContextSource(activity));
        settingPage.start(requestCode);
    }

    /**
     * DEBUGSWITCH 开启时输出调试日志
     */
    public static void log(String tag, String msg) {
        // Log.isLoggable reads the device's log level for the DEBUGSWITCH tag. Messages therefore
        // appear only when that tag is set to VERBOSE (for example with setprop
        // log.tag.DEBUGSWITCH VERBOSE), and they are written under the caller's tag.
        if (Log.isLoggable("DEBUGSWITCH", Log.VERBOSE)) {
            Log.d(tag, msg);
        }
    }

    /**
     * Requests the permissions at runtime and reports later, not on return: AndPermission hands
     * the permission list to the granted or the denied callback. Either callback may be null, and
     * that outcome is then ignored.
     */
    public static void checkPermission(Fragment fragment, final CallBack<List<String>> callback, final CallBack<List<String>> noPermissionCallback, String...permissions){
        AndPermission.with(fragment).runtime().permission(permissions).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if(null != callback){
                    callback.call(permissions);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if(null != noPermissionCallback){
                    noPermissionCallback.call(permissions);
                }
            }
        }).start();
    }

    /**
     * Same request for a Context caller, taking AndPermission Action callbacks directly; null
     * actions are skipped in the same way.
     */
    public static void checkPermission(Context context, final Action<List<String>> callback, final Action<List<String>> noPermission ,String...permissions){
        AndPermission.with(context).runtime().permission(permissions).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if(null != callback){
                    callback.onAction(permissions);
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                if(null != noPermission){
                    noPermission.onAction(permissions);
                }
            }
        }).start();
    }


    /**
     * 是否有被永久拒绝（不再询问）的权限
     */
    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        // The six overloads differ only in caller type (support Fragment, framework Fragment,
        // Context) and in taking a List or varargs; each forwards unchanged to AndPermission.
        return AndPermission.hasAlwaysDeniedPermission(fragment, deniedPermissions);
    }

    public static boolean hasAlwaysDeniedPermission(android.app.Fragment fragment, List<String> deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(fragment, deniedPermissions);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions);
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, String... deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(fragment, deniedPermissions);
    }

    public static boolean hasAlwaysDeniedPermission(android.app.Fragment fragment, String... deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(fragment, deniedPermissions);
    }

    public static boolean hasAlwaysDeniedPermission(Context context, String... deniedPermissions) {
        return AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions);
    }

    /**
     * 是否有相关权限
     *
     * @param permissions permissions
     *
     * @return true，授予了所有权限；false，拒绝了任意权限
     */
    public static boolean hasPermissions(Fragment fragment, String... permissions){
        // These overloads and the group variants below forward to AndPermission for each caller
        // type; unlike strictCheck, they don't go through the shared StrictChecker.
        return AndPermission.hasPermissions(fragment, permissions);
    }

    public static boolean hasPermissions(android.app.Fragment fragment, String... permissions){
        return AndPermission.hasPermissions(fragment, permissions);
    }

    public static boolean hasPermissions(Context context, String... permissions){
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * Checks through the shared StrictChecker; the startup gate uses this check before and after
     * prompting.
     */
    public static boolean strictCheck(Context context, String...permissions) {
        return STRICT_PERMISSION_CHECKER.hasPermission(context, permissions);
    }

    /**
     * 是否有相关权限组
     *
     * @param permissionsArray permissionsArray
     *
     * @return true，授予了所有权限；false，拒绝了任意权限
     */
    public static boolean hasPermissions(Fragment fragment, String[]... permissionsArray){
        // Takes several arrays, one per group, and passes them all to AndPermission in one call.
        return AndPermission.hasPermissions(fragment, permissionsArray);
    }

    public static boolean hasPermissions(android.app.Fragment fragment, String[]... permissionsArray){
        return AndPermission.hasPermissions(fragment, permissionsArray);
    }

    public static boolean hasPermissions(Context context, String[]... permissionsArray){
        return AndPermission.hasPermissions(context, permissionsArray);
    }

    /**
     * 通过文件获取uri
     */
    public static Uri getFileUri(Fragment fragment, File file){
        // Forwards to AndPermission to build a Uri for file, with one overload per caller type.
        return AndPermission.getFileUri(fragment, file);
    }

    public static Uri getFileUri(android.app.Fragment fragment, File file){
        return AndPermission.getFileUri(fragment, file);
    }

    public static Uri getFileUri(Context context, File file){
        return AndPermission.getFileUri(context, file);
    }
}
