/*
 * Handles a click on a debug preference by copying the current user's uid to the clipboard under
 * the label "uid" and showing a short toast. PatchProxy is called first, and a supported result
 * replaces both steps and supplies the returned Boolean.
 */
package debug;

import android.preference.Preference;
import android.widget.Toast;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ClipboardUtils;

public final class CopyUidListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public CopyUidListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity , preference},
                null, DebugActivity.changeQuickRedirect, true, 20077, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // String.valueOf turns the uid into text, since copyText is given a String here like
            // the other copy listeners.
            ClipboardUtils.copyText("uid", String.valueOf(UserManager.getInstance().getUid()));
            Toast.makeText(activity, "uid\u5DF2\u7ECF\u590D\u5236\u5230\u7C98\u8D34\u677F\u4E86\uFF01", Toast.LENGTH_SHORT).show();
            return true;
        }
    }

}
