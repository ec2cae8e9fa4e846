/*
 * Answers OrientationHelper's measurement queries for a vertical layout by reading sizes, padding
 * and child margins from the shared ViewPagerLayoutManager. Each method first asks PatchProxy
 * whether a patch handles the call and returns that patched result if so; otherwise it computes
 * the value from the manager. The start edge of this axis is the top.
 */
package com.dradenor.calrevan.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VerticalOrientationHelper extends OrientationHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VerticalOrientationHelper(ViewPagerLayoutManager viewPagerLayoutManager) {
        super(viewPagerLayoutManager);
    }

    @Override // com.dradenor.calrevan.widget.OrientationHelper
    public final int getDecoratedHeightWithMargins(View view) {
        // Children must carry RecyclerView.LayoutParams or the cast below throws, and the height
        // used is the measured one, so the child must already be measured. Example: measured 100
        // with margins 8 and 4 gives 112.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16539, new Class[]{View.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override // com.dradenor.calrevan.widget.OrientationHelper
    public final int getDecoratedWidthWithMargins(View view) {
        // Horizontal margins are added here even in vertical mode, e.g. measured 300 plus margins
        // 10 and 10 gives 320.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16540, new Class[]{View.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override // com.dradenor.calrevan.widget.OrientationHelper
    public final int getPaddingStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16538, new Class[0], Integer.TYPE);
        // In a vertical layout the start edge is the top, so the top padding is returned.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.layoutManager.getPaddingTop();
    }

    @Override // com.dradenor.calrevan.widget.OrientationHelper
    public final int getContentHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16545, new Class[0], Integer.TYPE);
        // Usable height: e.g. 1920 tall with 40 top and 60 bottom padding gives 1820.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (this.layoutManager.getHeight() - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
    }

    @Override // com.dradenor.calrevan.widget.OrientationHelper
    public final int getContentWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16546, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
    }
}
