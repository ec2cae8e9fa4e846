/*
 * Tests ErrorResponseListener. It turns a NetError into a toast of the error info's text and an
 * onFailure call on the FileNameUtils.Callback it wraps. A recording callback logs which of its
 * three methods ran.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A failed download shows the error's text and tells its callback that it failed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadErrorResponseTest {

    @Test
    public void failedDownloadShowsTheErrorAndReportsFailure() {
        List<String> calls = new ArrayList<>();
        FileNameUtils.Callback callback = new FileNameUtils.Callback() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onFailure() {
                calls.add("failure");
            }

            @Override
            public void onSuccess(File file) {
                calls.add("success");
            }
        };

        // The toast must show the NetErrorInfo text, not the NetError's "timeout" message.
        new ErrorResponseListener(callback)
                .onErrorResponse(new NetError(new NetErrorInfo(-1, "网络连接失败", false), "timeout"));
        // Runs the work posted to the main looper before the toast and the calls are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        // onFailure ran exactly once; neither cancel nor success was called.
        assertEquals(List.of("failure"), calls);
    }
}
