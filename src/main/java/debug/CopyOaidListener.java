/*
 * Handles a click on a debug preference by copying the stored "oaid" startup preference to the
 * clipboard and showing a short toast. PatchProxy is called first, and a supported result replaces
 * both steps and supplies the returned Boolean.
 */
package debug;

import android.preference.Preference;
import android.widget.Toast;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.base.StartUpPreferences;
import com.dradenor.parent.utils.ClipboardUtils;

public final class CopyOaidListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public CopyOaidListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity , preference},
                null, DebugActivity.changeQuickRedirect, true, 20078, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // When no "oaid" entry is stored the default "" is copied, so the clipboard gets an
            // empty string rather than a failure.
            ClipboardUtils.copyText("oaid", StartUpPreferences.Holder.instance.getString("oaid", ""));
            Toast.makeText(activity, "oaid\u5DF2\u7ECF\u590D\u5236\u5230\u7C98\u8D34\u677F\u4E86\uFF01", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

}
