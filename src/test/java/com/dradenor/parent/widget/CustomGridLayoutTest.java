/*
 * Checks that binding a second list to the grid replaces the first. After three items and then
 * two, only two children remain, each showing its own item in order.
 */
package com.dradenor.parent.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CustomGridLayoutTest {

    @Test
    public void eachItemIsBoundToItsOwnView() {
        CustomGridLayout grid = new CustomGridLayout(RuntimeEnvironment.getApplication());
        grid.setColumnCount(2);
        // Each item is inflated from the platform one-line list layout, whose root is a TextView,
        // and set through the binder lambda.
        grid.bindViews(Arrays.asList("a", "b", "c"), android.R.layout.simple_list_item_1,
                (view, item) -> ((TextView) view).setText(item));
        grid.bindViews(Arrays.asList("d", "e"), android.R.layout.simple_list_item_1,
                (view, item) -> ((TextView) view).setText(item));
        // Two children, not five: the views for a, b and c are gone.
        assertEquals(2, grid.getChildCount());
        assertEquals("d", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("e", ((TextView) grid.getChildAt(1)).getText().toString());
    }
}
