/*
 * Sets equal left and right padding on a view group as a fraction of a given width, leaving top
 * and bottom padding at zero. A ratio outside the open range 0 to 1 leaves the padding untouched.
 */
package app.util5;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import hybridconfig.HybridConfigManager;

public final class PaddingUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void applyHorizontalPadding(ViewGroup viewGroup, int width, float ratio) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(width), new Float(ratio)}, null, changeQuickRedirect, true, 9792, new Class[]{ViewGroup.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ratio <= 0.0f) {
            HybridConfigManager.getInstance().getConfig();
            ratio = 0.0f;
        }
        if (ratio <= 0.0f || ratio >= 1.0f) {
            return;
        }
        // The product is truncated toward zero, so width 1080 with ratio 0.1 gives 108 px on each
        // side. A result of 0 is skipped, as is a null view group.
        int padding = (int) ((width * ratio) + 0.0f);
        if (viewGroup == null || padding <= 0) {
            return;
        }
        viewGroup.setPadding(padding, 0, padding, 0);
    }
}
