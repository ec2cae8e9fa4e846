package com.dradenor.parent.utils.share;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A QQ share tells the share callback its outcome; with no QQ here that is an error. */
@RunWith(RobolectricTestRunner.class)
public class QQShareUtilsTest {

    @Test
    public void aLinkShareToQQReportsItsOutcomeToTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        QQShareUtils.shareUrlToQQ(activity, "title", "desc", "", "https://app.example/x", new QQShareUtils.ShareCallback() {
            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onError(String msg) {
                events.add("error: " + msg);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        assertEquals(1, events.size());
        assertEquals("error: QQ share is not available", events.get(0));
    }
}
