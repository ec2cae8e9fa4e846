/*
 * Shows items as a hint list. createContentView builds a hint view, passes it the menu callback,
 * the items and a tip offset, and adds no tap-to-dismiss handler.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.menu.view.HintMenuView;

public final class HintMenuPopup extends BasePopupMenu<HintMenuPopup> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int tipsOffset;

    public HintMenuPopup(Context context, int i, boolean z) {
        super(context, i, z);
    }

    @Override
    public final View createContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7581, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        HintMenuView hintMenuView = new HintMenuView(this.context);
        hintMenuView.setIMenuCallBack(this.menuCallBack);
        // tipsOffset goes in as the second offset argument, the first is always 0, and tipsOffset
        // stays 0 until it is set.
        hintMenuView.setTipsTagOffset(0, this.tipsOffset);
        hintMenuView.addItems(this.items);
        return hintMenuView;
    }
}
