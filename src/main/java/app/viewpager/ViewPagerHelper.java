/*
 * Two static pass-throughs to ViewPagerUtils. Each first offers its call to PatchProxy as a static
 * call with no target, and a result reporting isSupported replaces the delegate call.
 */
package app.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * ViewPager 工具类，用于处理<br/>
 * - 获取 ViewPager 当前的视图<br/>
 * - 设置 ViewPager 当前的视图位置<br/>
 */
public final class ViewPagerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取ViewPager中当前显示的视图
     *
     * @param viewPager ViewPager对象
     * @return 当前显示的视图
     */
    public static View getCurrentView(ViewPager viewPager) {
        // With a patch, the patched View is returned as is; otherwise ViewPagerUtils picks the
        // view currently shown.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewPager}, null, changeQuickRedirect, true, 34589, new Class[]{ViewPager.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return ViewPagerUtils.getCurrentView(viewPager);
    }

    /**
     * 设置视图在ViewPager中的当前位置
     *
     * @param viewPager 视图
     * @param position  位置
     */
    public static void setCurrentViewPosition(View viewPager, int position) {
        // The position is boxed for the patch check; without a supported patch, it is handed
        // unchanged to ViewPagerUtils.
        if (!PatchProxy.proxy(new Object[]{viewPager, new Integer(position)}, null, changeQuickRedirect, true, 34590, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ViewPagerUtils.setCurrentViewPosition(viewPager, position);
        }
    }
}
