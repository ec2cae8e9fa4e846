package app.permission;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.permission.PermissionActivity;

import callback.ActionCallback;
import executor.MainThreadExecutor;
import source.ContextSource;

/**
 * Requests permissions by starting the permission activity and runs the callback when that
 * activity reports back through a().
 */
public final class PermissionRequester implements PermissionActivity.a_2 {
    public static final MainThreadExecutor EXECUTOR = new MainThreadExecutor();
    public ActionCallback callback;
    public ContextSource settings;

    public PermissionRequester() {
    }

    public final void startPermissionActivity() {
        Context context = settings.context;
        // The activity reads its callback from this static field, so only the latest requester
        // started is called back.
        PermissionActivity.e0 = this;
        Intent intent = new Intent(context, PermissionActivity.class);
        // Operation code 2 selects which flow the permission activity runs.
        intent.putExtra("KEY_INPUT_OPERATION", 2);
        // NEW_TASK is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final void a() {
        Runnable task = new Runnable() {
            public final void run() {
                ActionCallback action = callback;
                if (action != null) {
                    action.onAction();
                }

            }
        };
        // The callback runs on the main thread after a 100 ms delay, and is skipped if still null
        // by then.
        MainThreadExecutor.handler.postDelayed(task, 100L);
    }

}
