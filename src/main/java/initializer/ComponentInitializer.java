package initializer;

import android.content.Context;

import com.tencent.tauth.Tencent;
import com.dradenor.parent.utils.share.QQShareUtils;

import app.prefs.FileCleaner;

/**
 * Start-up task 1 of com.dradenor.parent.utils.DispatchTask, which AppInitializer2 schedules as
 * the delayed "TencentInstanceDelayTask": it creates the QQ SDK's instance for the application, as
 * the older start (BaseApplication) did with Tencent.createInstance. The file cleaner holds the
 * app's file-provider authority that the QQ client's shares go through.
 */
public final class ComponentInitializer {

    private ComponentInitializer() {
    }

    public static void initialize(Context context, FileCleaner fileCleaner) {
        Tencent.createInstance(QQShareUtils.APP_ID, context);
    }
}
