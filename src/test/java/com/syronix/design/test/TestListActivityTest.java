/*
 * Opens the list demo activity through its intent factory and, in each of four item layouts,
 * checks that both tag views show their text and have a background.
 */
package com.syronix.design.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestListActivityTest {

    @Test
    public void everyListItemLayoutGetsItsTwoTags() {
        TestListActivity activity = Robolectric.buildActivity(TestListActivity.class,
                TestListActivity.createTestListIntent(RuntimeEnvironment.getApplication())).setup().get();

        for (int layoutId : new int[]{R.id.test_list_tag_layout, R.id.test_list_btn_layout,
                R.id.test_list_btn_layout_left, R.id.test_list_btn_layout_right}) {
            // The two tag ids repeat in every layout, so each is looked up inside its layout to
            // get that layout's copy rather than the first match in the activity.
            View layout = activity.findViewById(layoutId);
            for (int tagId : new int[]{R.id.test_list_tag_btn, R.id.test_list_tag_inside}) {
                TagTextView tag = layout.findViewById(tagId);
                assertEquals("标签", tag.getText().toString());
                assertTrue(tag.getBackground() != null);
            }
        }
    }
}
