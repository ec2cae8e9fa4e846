/*
 * Base for popup menus. The constructor creates either an animated or a plain popup window, and
 * show() asks the subclass for a content view, attaches it and drops the window below anchorView.
 * createContentView reads items, anchorView and menuCallBack, so those must be set before show().
 * Each method first offers the call to PatchProxy, which may return a patched result instead of
 * running the body.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import app.menu.callback.IMenuCallBack;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.widget.AnimatedMenuPopupWindow;
import com.syronix.design.widget.MenuPopupWindow;

import java.util.ArrayList;

public abstract class BasePopupMenu<T extends BasePopupMenu> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MenuPopupWindow popupWindow;
    public final Context context;
    public final boolean customPopup;
    public boolean focusable = false;
    public View anchorView;
    public ArrayList items;
    public IMenuCallBack menuCallBack;

    /**
     * i is handed unchanged to the window constructor, and z picks the animated window and is kept
     * in customPopup for show().
     */
    public BasePopupMenu(Context context, int i, boolean z) {
        this.context = context;
        this.customPopup = z;
        if (z) {
            if (this.popupWindow == null) {
                AnimatedMenuPopupWindow popupWindow = new AnimatedMenuPopupWindow(i);
                popupWindow.animationDuration = 300;
                popupWindow.dismissing = false;
                this.popupWindow = popupWindow;
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                this.popupWindow.setOutsideTouchable(false);
                // focusable is still false at this point because subclass code has not run yet, so
                // show() applies it again to pick up later changes.
                this.popupWindow.setFocusable(this.focusable);
                return;
            }
            return;
        }
        if (this.popupWindow == null) {
            MenuPopupWindow popupWindow2 = new MenuPopupWindow(i);
            this.popupWindow = popupWindow2;
            popupWindow2.setBackgroundDrawable(new ColorDrawable());
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setFocusable(this.focusable);
        }
    }

    public abstract View createContentView();

    public final View show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7569, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View createContentView = createContentView();
        // A null content view stops show() before the window is touched, and null is returned.
        if (createContentView == null) {
            return null;
        }
        PopupWindow popupwindow = this.popupWindow;
        popupwindow.setContentView(createContentView);
        try {
            // Only the animated window needs the view attached; a failure here is printed and the
            // popup is still shown.
            if (this.customPopup) {
                ((AnimatedMenuPopupWindow) popupwindow).attachContentView(createContentView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupwindow.setFocusable(this.focusable);
        popupwindow.setTouchInterceptor(new OutsideTouchListener());
        // A second call to show() while the window is open does not open it again.
        if (!popupwindow.isShowing()) {
            popupwindow.showAsDropDown(this.anchorView, 0, 0);
        }
        return createContentView;
    }
}
