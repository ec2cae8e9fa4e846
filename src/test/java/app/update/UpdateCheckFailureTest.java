/*
 * Tests UpdateRequestErrorListener on a failed update request. It must close the waiting dialog
 * that the ToastUtil instance showed and pass -1, then false, to its two callbacks. Here both
 * callbacks append to one list, so their order shows.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ToastUtil;

/** A failed update check closes the waiting dialog it opened, reports -1 and ends unsuccessfully. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckFailureTest {

    @Test
    public void failedCheckClosesTheWaitingDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil updater = new ToastUtil();
        updater.showWaitingDialog(activity, "正在检测最新版本", true, false, null);
        // Confirms that the dialog is open first, so the later false means the listener closed it.
        assertTrue(updater.isWaitingDialogShowing());

        List<Object> reported = new ArrayList<>();
        new UpdateRequestErrorListener(false, updater, reported::add, reported::add)
                .onErrorResponse(new NetError(null, "timeout"));

        assertFalse(updater.isWaitingDialogShowing());
        // The first callback received -1 and the second false, in that order.
        assertEquals(List.of(-1, false), reported);
    }
}
