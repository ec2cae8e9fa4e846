/*
 * Checks VisibilityHelper's fraction rule with real Robolectric layout. box() gives a 100 by 100
 * content frame. Each test puts an ad view in it and registers a listener for a 0.5 fraction whose
 * reports land in reported.
 */
package ad.visibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A view counts as visible only while more than the asked fraction of it shows. */
@RunWith(RobolectricTestRunner.class)
public class VisibilityHelperTest {

    private final List<Boolean> reported = new ArrayList<>();

    private FrameLayout box() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        // Fixing the box at 100 by 100 makes a 400-pixel-tall child show exactly a quarter: 100 of
        // its 400 rows.
        activity.setContentView(box, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        return box;
    }

    @Test
    public void aRelayoutShowingAQuarterReportsHiddenForAHalfFraction() {
        FrameLayout box = box();
        View ad = new View(box.getContext());
        box.addView(ad, new FrameLayout.LayoutParams(100, 100));
        shadowOf(Looper.getMainLooper()).idle();
        // Registered after the first layout, while the full 100 by 100 ad shows, so the first
        // report is true.
        VisibilityHelper.addVisibilityListeners(ad, 0.5f, reported::add);

        // Growing the ad to 400 tall leaves 100/400 = 0.25 of it visible, below 0.5, so the
        // relayout reports false.
        ad.setLayoutParams(new FrameLayout.LayoutParams(100, 400));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(true, false), reported);
    }

    @Test
    public void anAttachShowingAQuarterReportsNothingForAHalfFraction() {
        FrameLayout box = box();
        View ad = new View(box.getContext());
        // Laid out before it is attached, and no looper idle follows the addView below. Attaching
        // alone must therefore produce no report, even though a quarter of the view would show.
        ad.layout(0, 0, 100, 400);
        VisibilityHelper.addVisibilityListeners(ad, 0.5f, reported::add);

        box.addView(ad, new FrameLayout.LayoutParams(100, 400));

        assertEquals(List.of(), reported);
    }
}
