/*
 * Opens the tag demo activity, checks its title and the last of its tag views, then advances the
 * main looper five seconds to see the first restyle.
 */
package com.syronix.design.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;


import com.syronix.design.R;
import com.syronix.design.tag.TagTextView;
import com.syronix.design.title.CommonTitleBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import util.DensityUtils;

@RunWith(RobolectricTestRunner.class)
public class TestTagActivityTest {

    @Test
    public void theTagDemoShowsItsTagsAndRestylesTheLastOneEveryFiveSeconds() {
        TestTagActivity activity = Robolectric.buildActivity(TestTagActivity.class,
                TestTagActivity.createTestTagIntent(RuntimeEnvironment.getApplication())).setup().get();

        TextView title = ((CommonTitleBar) activity.findViewById(R.id.title_bar)).getTitleTextView();
        assertEquals("Tag 标签", title.getText().toString());

        // Index 3 is read straight from the activity's tagViews field.
        TagTextView last = activity.tagViews[3];
        assertEquals("标签", last.getText().toString());
        assertTrue(last.getBackground() instanceof GradientDrawable);

        // The first step gives the tag an 18dp height.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // dp2px turns 18 dp into pixels for the test's screen density, which is what the layout
        // height holds.
        assertEquals(DensityUtils.dp2px(18), last.getLayoutParams().height);
    }
}
