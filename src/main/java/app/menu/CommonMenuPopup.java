/*
 * Shows a titled grid of items with an OK button. createContentView builds the view, keeps it in
 * menuView and registers this popup as the view's ICallBack. Unlike the sibling popups, a tap on
 * the layer layout does not dismiss the window directly but starts the view's close animation.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.CommonMenuView;
import com.syronix.design.test.TestMenuActivity$CommonButtonCallBack;

public final class CommonMenuPopup extends BasePopupMenu<CommonMenuPopup> implements CommonMenuView.ICallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TestMenuActivity$CommonButtonCallBack buttonCallBack;
    /**
     * These fields are read each time createContentView builds the view, so they must be set
     * before show().
     */
    public int columnCount;
    public int itemHeight;
    public int layoutWidth;
    public CommonMenuView menuView;
    public String okText;
    public String title;
    public boolean withTips;

    public CommonMenuPopup(Context context, int i, boolean z) {
        super(context, i, z);
    }

    @Override
    public final View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        CommonMenuView commonMenuView = new CommonMenuView(this.context, this.columnCount, this.withTips, this.title, this.layoutWidth, this.anchorView, this.itemHeight);
        // The view is kept in a field so the layer-click handler can reach the current view for
        // its close animation.
        this.menuView = commonMenuView;
        commonMenuView.setIMenuCallBack(this.menuCallBack);
        this.menuView.setButtonCallBack(this.buttonCallBack);
        this.menuView.setBindViewCallBack(null);
        this.menuView.setICallBack(this);
        this.menuView.addItems(this.items, this.itemHeight, false);
        this.menuView.setOkBtn(this.okText);
        this.menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The handler goes on only when neither this click method nor two further patched
                // methods of the popup claim the call.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7580, new Class[]{View.class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{CommonMenuPopup.this}, null, CommonMenuPopup.changeQuickRedirect, true, 7579, new Class[]{CommonMenuPopup.class}, Void.TYPE).isSupported) {
                    // Nothing happens when a patch handles this step or when menuView has not been
                    // built yet.
                    if (PatchProxy.proxy(new Object[0], CommonMenuPopup.this, CommonMenuPopup.changeQuickRedirect, false, 7575, new Class[0], Void.TYPE).isSupported || CommonMenuPopup.this.menuView == null) {
                        return;
                    }
                    // The object returned by createCloseAnimation(true) is started at once, and
                    // dismiss is not called here.
                    CommonMenuPopup.this.menuView.createCloseAnimation(true).start();
                }
            }
        });
        return this.menuView;
    }
}
