/*
 * Converts dp and sp sizes to whole pixels using the context's display metrics. When a redirect
 * hook handles a call, its result is returned instead.
 */
package com.dradenor.parent.activity.practice.widget.seekbar;

import android.content.Context;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(Context context, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true,
                23799, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Truncates toward zero rather than rounding: 2 dp at density 2.75 gives 5.5 px, which
        // becomes 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(value)}, null, changeQuickRedirect, true,
                23800, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Rounds by adding 0.5 before truncating, unlike dpToPx: 13 sp at scaledDensity 2.75 gives
        // 35.75 + 0.5 = 36.25, which becomes 36.
        return (int) ((value * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }
}
