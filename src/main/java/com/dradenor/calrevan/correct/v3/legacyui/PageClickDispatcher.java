/*
 * Routes a click on an item at a fixed position to one of three targets, chosen by the kind code
 * given at construction. A page selector gets the position and is then dismissed. Either of two
 * horizontal scroll pickers gets the click through its static onItemClick.
 */
package com.dradenor.calrevan.correct.v3.legacyui;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.widget.HorizontalScrollPickView;

public final class PageClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public final int position;

    /**
     * The parameters come in the order target, position, kind. Kind must match the target's
     * runtime type, because onClick casts target by kind and a mismatch throws ClassCastException.
     */
    public PageClickDispatcher(KeyEvent.Callback target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        KeyEvent.Callback target = this.target;
        // kind tells which view type the target is
        switch (kind) {
            case 0: {
                V3LegacyPageSelector selector = (V3LegacyPageSelector) target;
                // When the patch proxy reports this call as handled, neither the onSelect callback
                // nor dismiss runs.
                if (!PatchProxy.proxy(new Object[]{selector, new Integer(position), view}, null, V3LegacyPageSelector$onCreate$3.changeQuickRedirect, true, 14048, new Class[]{V3LegacyPageSelector.class, int.class, View.class}, Void.TYPE).isSupported) {
                    selector.onSelect.invoke(Integer.valueOf(position));
                    selector.dismiss();
                }
                return;
            }
            // Kind 1 is the calrevan scroll picker; any other kind is treated as the
            // parent-widget picker.
            case 1:
                HorizontalScrollPickView.onItemClick((HorizontalScrollPickView) target, position, view);
                return;
            default:
                com.dradenor.parent.widget.HorizontalScrollPickView.onItemClick((com.dradenor.parent.widget.HorizontalScrollPickView) target, position, view);
                return;
        }
    }
}
