/*
 * Shows items as a choice grid. createContentView builds the grid from the inherited fields and
 * makes a tap on the grid's layer layout dismiss the popup.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.ChoiceMenuView;

public final class ChoiceMenuPopup extends BasePopupMenu<ChoiceMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The defaults are three columns with tips shown, and both are read only when the view is
     * built, so change them before show().
     */
    public int columnCount = 3;
    public boolean withTips = true;

    public ChoiceMenuPopup(Context context) {
        // -1 and true are passed up, so this popup always uses the animated window.
        super(context, -1, true);
    }

    @Override
    public final View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7573, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ChoiceMenuView choiceMenuView = new ChoiceMenuView(this.context, this.columnCount, this.withTips, this.anchorView);
        choiceMenuView.setIMenuCallBack(this.menuCallBack);
        choiceMenuView.setBindViewCallBack(null);
        choiceMenuView.addItems(this.items);
        // A tap on the layer layout closes the popup, and the null check skips dismissal when no
        // window exists.
        choiceMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7574, new Class[]{View.class}, Void.TYPE).isSupported && ChoiceMenuPopup.this.popupWindow != null) {
                    ChoiceMenuPopup.this.popupWindow.dismiss();
                }
            }
        });
        return choiceMenuView;
    }
}
