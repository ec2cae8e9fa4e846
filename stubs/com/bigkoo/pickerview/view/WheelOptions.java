package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

/**
 * Stand-in for the picker library com.bigkoo.pickerview (not served): the three option wheels of a
 * picker, whether they are linked, and the listener told when one moves.
 */
public class WheelOptions<T> {
    public WheelView wv_option1;
    public WheelView wv_option2;
    public WheelView wv_option3;
    public boolean linkage;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public void setCurrentItems(int option1, int option2, int option3) {
        if (wv_option1 != null) wv_option1.setCurrentItem(option1);
        if (wv_option2 != null) wv_option2.setCurrentItem(option2);
        if (wv_option3 != null) wv_option3.setCurrentItem(option3);
    }

    public int[] getCurrentItems() {
        return new int[] {item(wv_option1), item(wv_option2), item(wv_option3)};
    }

    /** A wheel's listener that tells the change listener the items of all three wheels. */
    public OnItemSelectedListener selectChangeForwarder() {
        return index -> {
            if (optionsSelectChangeListener != null) {
                int[] items = getCurrentItems();
                optionsSelectChangeListener.onOptionsSelectChanged(items[0], items[1], items[2]);
            }
        };
    }

    private static int item(WheelView wheel) {
        return wheel == null ? 0 : wheel.getCurrentItem();
    }
}
