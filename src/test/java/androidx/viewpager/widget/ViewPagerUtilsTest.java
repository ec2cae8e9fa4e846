package androidx.viewpager.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom sheet looks for its scrolling child inside the pager's current page only. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerUtilsTest {

    @Test
    public void currentViewIsThePageOfTheCurrentItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        final View[] pages = new View[3];
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                pages[position] = new TextView(container.getContext());
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        pager.setCurrentItem(1, false);
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        pager.measure(size, size);
        pager.layout(0, 0, 100, 100);
        assertSame(pages[1], ViewPagerUtils.getCurrentView(pager));

        // Once the page stands for another position, no child shows the current item.
        ViewPagerUtils.setCurrentViewPosition(pages[1], 2);
        assertEquals(2, ((ViewPager.LayoutParams) pages[1].getLayoutParams()).position);
        assertNull(ViewPagerUtils.getCurrentView(pager));
    }
}
