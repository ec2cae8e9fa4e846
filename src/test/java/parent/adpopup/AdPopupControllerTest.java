package parent.adpopup;

import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import ad.loader.StreamAdController;
import com.baidu.homework.activity.base.ZybBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The popup ad of a result page: show() requests the placement's ad. */
@RunWith(RobolectricTestRunner.class)
public class AdPopupControllerTest {

    @Test
    public void aResumeBeforeTheFirstShowLeavesTheShowItsRequest() {
        ActivityController<ZybBaseActivity> controller = Robolectric.buildActivity(ZybBaseActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        ZybBaseActivity activity = controller.setup().get();
        StreamAdController.adCache.clear();
        AdPopupController popup = new AdPopupController(activity, new FrameLayout(activity), "232");

        // the result page was swiped before the popup was shown: there is no ad to resume yet
        popup.resume();
        popup.show();

        assertNotNull(StreamAdController.adCache.get("232"));
    }
}
