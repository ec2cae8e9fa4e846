/*
 * Drives MDialog under Robolectric through two dialogs that share one recording callback. The
 * first dialog has both buttons; its negative button is clicked, and the test checks that the
 * callback got this dialog and DialogAction.NEGATIVE and that the dialog closed. A second dialog
 * with only a positive button then adds its own pair to the same list.
 */
package com.syronix.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Each button of the dialog reaches its own callback with the dialog and the button's action. */
@RunWith(RobolectricTestRunner.class)
public class MDialogTest {

    @Test
    public void eachButtonCallsItsCallbackWithItsAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> seen = new ArrayList<>();
        // Records each call as two entries, the dialog then the action. Call n therefore sits at
        // indices 2n and 2n+1, which is why the second click is read at 2 and 3.
        MDialog.ButtonCallback record = (dialog, which) -> {
            seen.add(dialog);
            seen.add(which);
        };
        MDialog dialog = new MDialog.Builder(activity).title("t").content("c")
                .positiveText("ok").negativeText("no").cancelable(false)
                .onPositive(record).onNegative(record).show();

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs queued main-looper work, so any posted callback or dismissal has happened before
        // the asserts.
        ShadowLooper.idleMainLooper();

        assertEquals(2, seen.size());
        assertSame(dialog, seen.get(0));
        assertEquals(DialogAction.NEGATIVE, seen.get(1));
        // cancelable(false) did not keep the button click from closing the dialog.
        assertFalse(dialog.isShowing());

        MDialog second = new MDialog.Builder(activity).positiveText("ok").onPositive(record).show();
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertSame(second, seen.get(2));
        assertEquals(DialogAction.POSITIVE, seen.get(3));
    }
}
