/*
 * Startup task that sets up the directory manager, loads several classes early, drops a stored
 * phone number and makes sure a CUID is saved in startup preferences.
 */
package app.startup2;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.init.InitActivity;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.utils.AppUtils;
import com.dradenor.parent.utils.RomUtils;

import app.message.MessageUnreadRegistry;
import app.prefs.DeviceUtils2;
import app.prefs.PreferenceHelper;
import app.prefs.StatusBarUtils;
import startup.StartupTask;

public final class StartupInitTask extends StartupTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StartupInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two PatchProxy checks run one after the other, each able to end the task before any work
        // is done.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called outside the try block, so a failure here is not caught by the handler below.
        DirectoryManager.init(AppInitializer2.application);
        try {
            // Preload frequently used classes
            Class.forName(InitActivity.class.getName());
            Class.forName(IndexActivity.class.getName());
            Class.forName(AppUtils.class.getName());
            Class.forName(DeviceUtils2.class.getName());
            Class.forName(StatusBarUtils.class.getName());
            Class.forName(MessageUnreadRegistry.MessageType.class.getName());
            // The returned ROM type is not used.
            RomUtils.getRomType();
            // The phone number entry is removed only when contains2 reports it present.
            if (PreferenceHelper.contains2(CommonPreference.KEY_PHONE_NUMBER)) {
                PreferenceHelper.remove(CommonPreference.KEY_PHONE_NUMBER);
            }
            StartUpPreferences preferences = StartUpPreferences.Holder.INSTANCE;
            String string = preferences.getString("DP_CUID", null);
            // Covers both a missing key, read as null, and an empty value; an existing CUID is
            // never overwritten.
            if (TextUtils.isEmpty(string)) {
                preferences.putString("DP_CUID", AppInitializer2.getCuid());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
