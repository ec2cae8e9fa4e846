/*
 * Creates a RecyclingImageView inside a started plain Activity and binds an empty URL, with 0, 0
 * and null as the other arguments. The bind callback records a failure and fails the test on
 * success. The bind is expected to report onError without any looper idling and to leave the view
 * with no drawable.
 */
package com.baidu.homework.common.net;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** A bind with no URL and no error image fails at once and leaves the view empty. */
@RunWith(RobolectricTestRunner.class)
public class RecyclingImageViewTest {

    @Test
    public void anEmptyUrlWithoutErrorImageReportsAFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclingImageView view = new RecyclingImageView(activity);
        final AtomicReference<RecyclingImageView> failed = new AtomicReference<RecyclingImageView>();
        view.bind("", 0, 0, null, new RecyclingImageView.BindCallback() {
            @Override
            public void onSuccess(Drawable drawable, RecyclingImageView v) {
                throw new AssertionError("nothing to show");
            }

            @Override
            public void onError(RecyclingImageView v) {
                failed.set(v);
            }
        });
        // This runs straight after bind with no looper run, so the error has to be delivered
        // during the call itself.
        assertSame(view, failed.get());
        assertNull(view.getDrawable());
    }
}
