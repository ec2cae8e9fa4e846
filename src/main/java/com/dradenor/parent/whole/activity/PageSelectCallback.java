/*
 * Reacts to a bubble being picked, given its index: it counts the switch, notifies the activity,
 * records the index and moves the pager there without animation.
 */
package com.dradenor.parent.whole.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import core.ResultCallback;

public final class PageSelectCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PicManySearchActivity activity;

    public PageSelectCallback(PicManySearchActivity picManySearchActivity) {
        this.activity = picManySearchActivity;
    }

    @Override // core.ResultCallback
    public void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 31111, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Integer index = (Integer) obj;
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 31110, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // onBubbleSwitch runs before selectedIndex is updated, so it still sees the previous
        // selection.
        this.activity.switchStats.count++;
        this.activity.onBubbleSwitch();
        this.activity.selectedIndex = index;
        // An index at or past the adapter count is stored but leaves the pager where it is; for
        // example, index 4 with 4 pages does not move it.
        if (index.intValue() < this.activity.viewPager.getAdapter().getCount()) {
            this.activity.switchFromBubble = true;
            this.activity.viewPager.setCurrentItem(index.intValue(), false);
        }
    }
}
