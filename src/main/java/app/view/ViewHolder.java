/*
 * Plain mutable holder with no behaviour that groups a View, a BasePopupWindow, a position and a
 * label.
 */
package app.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.design.widget.BasePopupWindow;

public final class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public View view;
    public BasePopupWindow widget;
    public int position;
    public String label;
}
