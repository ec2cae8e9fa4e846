/*
 * Robolectric tests for DialogUtil.showDialog, each run against a real activity, with the dialog's
 * inflated views checked by their resource ids. The first test passes a DialogModifier and a
 * button listener, checks the shown texts and buttons, and then clicks the right button. The
 * second shows a dialog with no title and no left text, then finishes the activity and calls
 * showDialog again.
 */
package com.baidu.homework.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.dradenor.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void aButtonTellsItsSideAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        final List<View> modified = new ArrayList<>();
        // customModify records the content view it is given, so the size check below proves the
        // modifier ran exactly once while the dialog was built.
        DialogModifier modifier = new DialogModifier() {
            @Override
            protected void customModify(AlertController controller, View contentView) {
                modified.add(contentView);
            }
        };
        DialogUtil builder = new DialogUtil();
        // By position, as the assertions read them: title, left text, right text, listener,
        // message, two flags, null, then the modifier.
        AlertDialog dialog = builder.showDialog(activity, "提示", "取消", "确定", new DialogUtil.ButtonClickListener() {
            @Override
            public void OnRightButtonClick() {
                clicks.add("right");
            }
        }, "要删除吗？", true, true, null, modifier);

        assertTrue(builder.isShowing());
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("要删除吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.leftButton).getVisibility());
        // With a left and a right text given, the centre button is expected to stay hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.centreButton).getVisibility());
        assertEquals(1, modified.size());

        dialog.findViewById(R.id.rightButton).performClick();
        // Idling the main looper runs any work the click posted before the listener's record and
        // the showing state are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks.size());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noTitleHidesTheTopPanelAndAFinishedActivityGetsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil builder = new DialogUtil();
        // Both the title and the left text are null, so the top panel and the left button are both
        // expected to be GONE.
        AlertDialog dialog = builder.showDialog(activity, null, null, "知道了", null, "完成", false, false, null);
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_top_panel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.leftButton).getVisibility());

        activity.finish();
        // After finish(), showDialog returns null instead of a dialog, so callers must check for
        // null.
        assertNull(builder.showDialog(activity, "t", "a", "b", null, "m", true, true, null));
    }
}
