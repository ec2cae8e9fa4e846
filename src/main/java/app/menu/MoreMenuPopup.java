/*
 * Shows a titled grid of items with an OK button whose press goes to okButtonCallBack.
 * createContentView builds the view from the fields and makes a tap on its layer layout dismiss
 * the window.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.MoreMenuView;
import com.syronix.design.test.TestMenuActivity$MoreOkButtonCallBack;

public final class MoreMenuPopup extends BasePopupMenu<MoreMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The defaults of three columns, title size 2 and tips shown are read when the view is built,
     * so any change must come before show().
     */
    public int columnCount = 3;
    public TestMenuActivity$MoreOkButtonCallBack okButtonCallBack;
    public String okText;
    public String title;
    public int titleSize = 2;
    public boolean withTips = true;

    public MoreMenuPopup(Context context) {
        // Because -1 and true are passed up, this popup always uses the animated window.
        super(context, -1, true);
    }

    @Override
    public final View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7582, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        MoreMenuView moreMenuView = new MoreMenuView(this.context, this.columnCount, this.withTips, this.title, this.titleSize, this.anchorView);
        moreMenuView.setIMenuCallBack(this.menuCallBack);
        moreMenuView.setOkButtonCallBack(this.okButtonCallBack);
        moreMenuView.setBindViewCallBack(null);
        moreMenuView.addItems(this.items);
        // okText is passed as it is, which is null when it was never set.
        moreMenuView.setOkBtn(this.okText);
        moreMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The window is dismissed only when no patch claims the click and a window exists.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7583, new Class[]{View.class}, Void.TYPE).isSupported && MoreMenuPopup.this.popupWindow != null) {
                    MoreMenuPopup.this.popupWindow.dismiss();
                }
            }
        });
        return moreMenuView;
    }
}
