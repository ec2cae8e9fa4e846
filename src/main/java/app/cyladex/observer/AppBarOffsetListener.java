/*
 * Swaps the fragment's header for its title bar as the app bar scrolls. Once more than half the
 * header height has scrolled away, the title bar shows and fades in; otherwise it is hidden at
 * zero alpha. Only a visibility change calls onHeaderVisibilityChanged and updates headerVisible,
 * so repeated offsets on one side just set alpha.
 */
package app.cyladex.observer;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.activity.cyladex.CylaDexFragment;

import base.AppContextHolder;
import display.DensityUtils;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public AppBarOffsetListener(CylaDexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout p1, int p2) {
        CylaDexFragment fragment = this.fragment;
        // A loaded patch can take over; the redirect consulted is the fragment class's, not one on
        // this listener.
        if (PatchProxy.proxy(new Object[]{fragment, p1, Integer.valueOf(p2)}, null, CylaDexFragment.changeQuickRedirect, true, 25096,
                new Class[]{CylaDexFragment.class, AppBarLayout.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int halfHeaderHeight = fragment.getHeaderView().getHeight() / 2;
        // Example: header 600 px, offset -450: 450 > 300, so alpha = 150 / dp2px(48), and it
        // reaches 1 at 48 dp past halfway.
        if (Math.abs(p2) > halfHeaderHeight) {
            // fade the title bar in over 48dp once half of the header is scrolled away
            fragment.getTitleBar().setAlpha((float) (Math.abs(p2) - halfHeaderHeight)
                    / DensityUtils.dp2px(AppContextHolder.context, 48));
            if (fragment.getTitleBar().getVisibility() != View.VISIBLE) {
                fragment.getTitleBar().setVisibility(View.VISIBLE);
                fragment.onHeaderVisibilityChanged(false);
                fragment.headerVisible = false;
            }
        } else {
            fragment.getTitleBar().setAlpha(0.0F);
            if (fragment.getTitleBar().getVisibility() != View.GONE) {
                fragment.getTitleBar().setVisibility(View.GONE);
                fragment.onHeaderVisibilityChanged(true);
                fragment.headerVisible = true;
            }
        }
    }

    public final CylaDexFragment fragment;
}
