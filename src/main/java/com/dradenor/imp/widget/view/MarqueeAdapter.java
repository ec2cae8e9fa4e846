/*
 * Base for adapters that supply items to an XMarqueeView. Subclasses build a row view with
 * createView and fill it with updateView. getCount reports the size of items, unless a PatchProxy
 * redirect reports isSupported and supplies the count instead.
 */
package com.dradenor.imp.widget.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public abstract class MarqueeAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ArrayList<T> items;

    public MarqueeAdapter() {
        throw null;
    }

    public MarqueeAdapter(int i) {}

    public abstract View createView(XMarqueeView parent);
    public abstract void updateView(View view, View data, int position);

    public final int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17977, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // A null items list counts as empty, so the count is 0 instead of a
            // NullPointerException.
            return this.items == null ? 0 : this.items.size();
        }
    }
}
