/*
 * Starts manual ellipsizing of a text view. addEllipsisListener registers an
 * EllipsizePreDrawListener on the view's ViewTreeObserver. On the next pre-draw, that listener
 * computes a truncated title and returns it through resultCallback. The listener also checks this
 * class's changeQuickRedirect for its truncation and bracket-trimming steps, so the two classes
 * share it.
 */
package app.ui.text;

import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import common.ResultCallback;

public final class EllipsisHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The PatchProxy argument array lists the parameters in a different order from this signature;
     * if the view has no observer, nothing is registered.
     */
    public static void addEllipsisListener(int maxLines, int ellipsisOffset, final AppCompatTextView textView, ResultCallback ellipsisCallback, ResultCallback resultCallback, boolean trimBrackets) {
        if (PatchProxy.proxy(new Object[]{textView, new Integer(maxLines), new Integer(ellipsisOffset), new Byte(trimBrackets ? (byte)1 : 0), ellipsisCallback, resultCallback}, null, changeQuickRedirect, true, 7417, new Class[]{TextView.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, ResultCallback.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        final ViewTreeObserver vto = textView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnPreDrawListener(new EllipsizePreDrawListener(maxLines,
                    ellipsisOffset,
                    textView,
                    ellipsisCallback,
                    resultCallback,
                    trimBrackets));
        }
    }
}
