/*
 * A Runnable that reports one page selection to a ViewPager listener at a later time. The
 * constructor captures the listener, the auto-scroll pager and a raw position. When run, it passes
 * the pager's real position for that raw position to onPageSelected.
 */
package autoscroll;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.PatchProxy;
import com.dradenor.parent.widget.autoscrollviewpager.AutoScrollViewPager;

public final class PageSelectTask implements Runnable {

    public final int position;
    public final AutoScrollViewPager pager;
    public final ViewPager.OnPageChangeListener listener;

    public PageSelectTask(ViewPager.OnPageChangeListener listener, AutoScrollViewPager pager, int position) {
        this.listener = listener;
        this.pager = pager;
        this.position = position;
    }

    @Override
    public final void run() {
        int currentPosition;
        currentPosition = position;
        // This check runs as a static call with a null target, using the redirect field of the
        // pager's inner page-change listener rather than one of this class.
        if (PatchProxy.proxy(new Object[]{listener, pager, new Integer(currentPosition)}, null, AutoScrollViewPager.InnerOnPageChangeListener.changeQuickRedirect, true, 32786, new Class[]{ViewPager.OnPageChangeListener.class, AutoScrollViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The raw position is not passed on; it is first mapped by the pager's getRealPosition.
        listener.onPageSelected(pager.getRealPosition(currentPosition));
    }

}
