/*
 * Logs the new state of a toggle and saves it as a boolean under a fixed debug preference key,
 * unless a patch hook handles the call first.
 */
package app.debug;

import android.util.Log;
import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.page.activity.debug.DebugHybridActivity;
import com.syronix.router.RouterPrefs;

public final class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChangeQuickRedirect changeQuickRedirect = DebugHybridActivity.changeQuickRedirect;
        // The boolean is passed to the hook as a Byte of 1 or 0; when the hook reports
        // isSupported, the method returns without logging or saving.
        if (PatchProxy
                .proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null,
                        DebugHybridActivity.changeQuickRedirect, true, 9570,
                        new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        Log.d("routev3", "onCheckedChanged isChecked:" + isChecked);
        RouterPrefs.putBoolean2("sp_debug_web_page_realurl_enable", isChecked);
    }
}
