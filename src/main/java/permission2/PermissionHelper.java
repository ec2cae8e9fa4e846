/*
 * Opens system settings screens for this app's own package, either the app details page or the
 * overlay permission page. Both go through the IntentLauncher in activity, which must be set
 * before either call.
 */
package permission2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.launch2.IntentLauncher;

/**
 * 权限设置页跳转工具类
 */
public final class PermissionHelper {
    // 设备厂商信息（转小写）
    public static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    /**
     * Its context supplies the package name and its launch method starts each intent.
     */
    public IntentLauncher activity;

    // 打开对应应用的详情设置界面
    public final void openAppSettings() {
        // 创建跳转到应用详情页的Intent
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // 设置要跳转到的应用包名
        localIntent.setData(Uri.fromParts("package", this.activity.context.getPackageName(), null));
        // Unlike openOverlaySettings, any exception from launch reaches the caller.
        this.activity.launch(localIntent);
    }

    // 请求悬浮窗权限，跳转失败时返回 false
    public final boolean openOverlaySettings() {
        // 跳转到悬浮窗权限设置
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        intent.setData(Uri.fromParts("package", this.activity.context.getPackageName(), (String) null));
        try {
            this.activity.launch(intent);
            return true;
        } catch (Exception e) {
            // Any exception from launch, whatever its kind, is reported as false instead of being
            // thrown.
            return false;
        }
    }
}
