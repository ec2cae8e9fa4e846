package app.permission;

import android.content.Context;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.Setting;
import com.yanzhenjie.permission.source.ContextSource;
import com.yanzhenjie.permission.util.MainExecutor;

/**
 * Requests permissions by starting the permission activity and runs the callback when that
 * activity reports back through onRequestCallback().
 */
public final class PermissionRequester implements PermissionActivity.RequestListener {
    public static final MainExecutor EXECUTOR = new MainExecutor();
    public Setting.Action callback;
    public ContextSource settings;

    public PermissionRequester() {
    }

    public final void startPermissionActivity() {
        Context context = settings.getContext();
        // The activity keeps its callback in a static field, so only the latest requester started
        // is called back. The library starts it with operation code 2 (the settings flow) and
        // NEW_TASK, since the context may not be an activity.
        PermissionActivity.permissionSetting(context, this);
    }

    @Override
    public final void onRequestCallback() {
        Runnable task = new Runnable() {
            public final void run() {
                Setting.Action action = callback;
                if (action != null) {
                    action.onAction();
                }

            }
        };
        // The callback runs on the main thread after a 100 ms delay, and is skipped if still null
        // by then.
        EXECUTOR.postDelayed(task, 100L);
    }

}
