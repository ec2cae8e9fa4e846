/*
 * Shows a single list of items. createContentView builds the list view tied to anchorView, passes
 * it the callback and the items, and makes a tap on its layer layout dismiss the window.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.SingleMenuView;

public final class SingleMenuPopup extends BasePopupMenu<SingleMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SingleMenuPopup(Context context, int i, boolean z) {
        // Unlike the fixed-style popups, the caller chooses i and, through z, whether the window
        // is animated or plain.
        super(context, i, z);
    }

    @Override
    public final View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7584, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        SingleMenuView singleMenuView = new SingleMenuView(this.context, this.anchorView);
        singleMenuView.setIMenuCallBack(this.menuCallBack);
        singleMenuView.addItems(this.items);
        // The listener is attached each time the view is built, so every shown view closes the
        // popup when its layer is tapped, and nothing happens when the window is null.
        singleMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7585, new Class[]{View.class}, Void.TYPE).isSupported && SingleMenuPopup.this.popupWindow != null) {
                    SingleMenuPopup.this.popupWindow.dismiss();
                }
            }
        });
        return singleMenuView;
    }
}
