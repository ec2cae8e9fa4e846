/*
 * Tests ImageRequestBuilder2, whose public fields are set directly before loadInto puts the result
 * into an ImageView. With no url the placeholder is applied at once, in the placeholder scale
 * type. Once the host activity is finishing, loadInto leaves the view untouched.
 */
package app.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A list icon load shows its placeholder at once; a finishing screen loads nothing. */
@RunWith(RobolectricTestRunner.class)
public class ImageRequestBuilder2Test {

    @Test
    public void aLoadShowsThePlaceholderInItsScaleType() {
        // setup() runs the activity through create, start and resume, so it is not finishing.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView icon = new ImageView(activity);
        ImageRequestBuilder2 builder = ImageRequestBuilder2.create();
        // A null url leaves the placeholder as the only image in play.
        builder.url = null;
        builder.placeholderResId = android.R.drawable.ic_menu_gallery;
        builder.placeholderScaleType = ImageView.ScaleType.CENTER;
        builder.loadInto(icon);
        // The scale type becomes the placeholder's CENTER instead of ImageView's default
        // FIT_CENTER.
        assertEquals(ImageView.ScaleType.CENTER, icon.getScaleType());
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void aFinishingScreenLoadsNothing() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        ImageView icon = new ImageView(activity);
        // finish() marks the activity as finishing before the load is asked for.
        activity.finish();
        ImageRequestBuilder2 builder = ImageRequestBuilder2.create();
        builder.placeholderResId = android.R.drawable.ic_menu_gallery;
        builder.loadInto(icon);
        // No drawable at all, not even the placeholder.
        assertNull(icon.getDrawable());
    }
}
