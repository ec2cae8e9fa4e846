package app.player.util;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * TextView utility: safe setText with visibility toggle.
 */
public final class TextViewUtils {
    /**
     * Set by the Robust patch runtime; while it is null the method below runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sets TextView text, or hides the view if the text is null or empty.
     */
    public static final void setTextOrHide(TextView view, String text) {
        if (PatchProxy.proxy(new Object[]{view, text}, null, changeQuickRedirect, true, 34357, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        if (text == null || text.length() == 0) {
            // View.GONE, so the view takes no layout space; View.VISIBLE below restores it for
            // reused views.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }
}
