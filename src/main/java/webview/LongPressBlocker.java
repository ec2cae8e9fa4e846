/*
 * Consumes every long click by returning true, so the view's default long-press handling does not
 * run.
 */
package webview;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public final class LongPressBlocker implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        return true;
    }
}
