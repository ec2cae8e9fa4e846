/*
 * Handles a click on a debug preference by copying the adid to the clipboard under the label
 * "adid" and showing a short toast. PatchProxy is called first, and a supported result replaces
 * both steps and supplies the returned Boolean.
 */
package debug;

import android.preference.Preference;
import android.widget.Toast;

import adid.AppNameHolder;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.utils.ClipboardUtils;

public final class CopyAdidListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public CopyAdidListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity , preference},
                null, DebugActivity.changeQuickRedirect, true, 20080, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // The value is read at click time, so each click copies the current adid rather than
            // one captured when the listener was built.
            ClipboardUtils.copyText("adid", AppNameHolder.INSTANCE.getAdid(activity));
            Toast.makeText(activity, "adid\u5DF2\u7ECF\u590D\u5236\u5230\u7C98\u8D34\u677F\u4E86\uFF01", Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
