/*
 * Builds dialogs with BottomMarginDialogBuilder on a Robolectric activity and inspects the created
 * AlertDialog's views by id. The first test sets the title, message, both button texts and a click
 * listener. It then clicks right before left and expects the listener calls in that order. The
 * second test compares the content panel's bottom margin for a message-only dialog with that of a
 * dialog carrying a positive button.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.dradenor.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;

/** The permission-style message dialog: cancel on the left, confirm on the right, margin only without buttons. */
@RunWith(RobolectricTestRunner.class)
public class BottomMarginDialogBuilderTest {

    @Test
    public void buttonsReachTheListenerAndTheMessageIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // Records which button callback fired, so the click order shows up in the list.
        ToastUtil.ButtonClickListener listener = new ToastUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                clicks.add("left");
            }

            @Override
            public void OnRightButtonClick() {
                clicks.add("right");
            }
        };
        BottomMarginDialogBuilder builder = new BottomMarginDialogBuilder(1, activity, new ToastUtil());
        builder.title = "开启存储权限";
        builder.message = "请开启存储权限";
        builder.negativeText = "取消";
        builder.positiveText = "确认";
        builder.setButtonClickListener(listener);

        AlertDialog dialog = builder.create();
        // Idling runs the posted work, so the dialog is showing before it is inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals("请开启存储权限", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Right is clicked first, then left. The expected "[right, left]" shows each button
        // reaches its own callback.
        dialog.findViewById(R.id.rightButton).performClick();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.leftButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[right, left]", clicks.toString());
    }

    @Test
    public void onlyAButtonlessDialogGetsTheBottomMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomMarginDialogBuilder plain = new BottomMarginDialogBuilder(1, activity, new ToastUtil());
        plain.message = "已保存";
        View panel = plain.create().findViewById(R.id.contentPanel);
        // dp2px(28) is the expected margin when no button text is set at all.
        assertEquals(DensityUtils.dp2px(28.0F), ((ViewGroup.MarginLayoutParams) panel.getLayoutParams()).bottomMargin);

        BottomMarginDialogBuilder withButton = new BottomMarginDialogBuilder(1, activity, new ToastUtil());
        withButton.message = "已保存";
        withButton.positiveText = "确认";
        View buttonPanel = withButton.create().findViewById(R.id.contentPanel);
        // Setting only the positive text is enough to bring the margin to 0.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) buttonPanel.getLayoutParams()).bottomMargin);
    }
}
