/*
 * Handles a click on a debug preference by copying ChannelConfig's channel value to the clipboard
 * under the label "did" and showing a short toast. PatchProxy is called first, and a supported
 * result replaces both steps and supplies the returned Boolean.
 */
package debug;

import android.preference.Preference;
import android.widget.Toast;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugActivity;
import com.dradenor.parent.base.ChannelConfig;
import com.dradenor.parent.utils.ClipboardUtils;

public final class CopyDidListener implements Preference.OnPreferenceClickListener {

    public final DebugActivity activity;

    public CopyDidListener(DebugActivity activity) {
        this.activity = activity;
    }

    public boolean onPreferenceClick(Preference preference) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity , preference},
                null, DebugActivity.changeQuickRedirect, true, 20079, new Class[]{DebugActivity.class,
                        Preference.class}, boolean.class);
        if (proxyResult.isSupported) {
            return ((Boolean) (proxyResult.result)).booleanValue();
        } else {
            // The clipboard label and the toast name this value did, while the text copied is
            // whatever getChannel returns at click time.
            ClipboardUtils.copyText("did", ChannelConfig.instance.getChannel());
            Toast.makeText(activity, "did\u5DF2\u7ECF\u590D\u5236\u5230\u7C98\u8D34\u677F\u4E86\uFF01", Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
