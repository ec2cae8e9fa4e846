/*
 * Links a tab indicator to the pager of the test tab bar activity: selecting tab i shows page i.
 */
package app.tabbar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.design.tabbar.indicators.TabPageIndicatorV2;
import com.syronix.design.test.TestTabBarActivity;

public final class TabSelectListener implements TabPageIndicatorV2.OnTabSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TestTabBarActivity activity;
    public TabSelectListener(TestTabBarActivity testTabBarActivity) {
        this.activity = testTabBarActivity;
    }

    @Override
    public final void onTabSelected(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 8169, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The viewPager field is read when a tab is selected, so it must be set before any tab is
        // tapped.
        this.activity.viewPager.setCurrentItem(i);
    }
}
