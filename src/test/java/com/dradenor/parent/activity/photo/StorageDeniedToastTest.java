/*
 * Checks two toast paths under Robolectric. The picture screen's storage-denied action shows its
 * fixed message. ToastUtil shows nothing for empty or null text, and a toast asked for from a
 * worker thread only appears once the main looper runs.
 */
package com.dradenor.parent.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradenor.parent.utils.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The picture screen's storage-permission denial shows its toast; ToastUtil's rules behind it. */
@RunWith(RobolectricTestRunner.class)
public class StorageDeniedToastTest {

    @Test
    public void deniedStoragePermissionShowsTheToast() {
        // Called directly with an empty denied list and no screen open, so the latest toast can
        // only come from this call.
        ShowMultiIndexPictureActivity$onClick$2.INSTANCE.onAction(Collections.<String>emptyList());
        assertEquals("无SD卡权限，无法保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextShowsNothingAndOtherThreadsShowOnTheMainLooper() throws Exception {
        ToastUtil.showToast("");
        // The cast selects the CharSequence overload, so null text takes the same path as the
        // empty string above.
        ToastUtil.showToast((CharSequence) null);
        assertEquals(0, ShadowToast.shownToastCount());

        Thread worker = new Thread(() -> ToastUtil.showToast("保存成功"));
        worker.start();
        worker.join();
        // The worker has finished, yet nothing is shown yet: the toast was posted to the main
        // looper, and it appears only after the looper is idled below.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
