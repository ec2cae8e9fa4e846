package dialog;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import app.dialog.ToastUtil;

import org.junit.Test;

/** The manual-upgrade dialog's buttons: positive is the listener's left button, negative its right. */
public class ButtonClickAdapterTest {

    @Test
    public void positiveGoesLeftNegativeGoesRightOthersNowhere() {
        final StringBuilder clicks = new StringBuilder();
        ButtonClickAdapter adapter = new ButtonClickAdapter(new ToastUtil.ButtonClickListener() {
            @Override
            public void OnLeftButtonClick() {
                clicks.append('L');
            }

            @Override
            public void OnRightButtonClick() {
                clicks.append('R');
            }
        });
        adapter.onClick(null, DialogInterface.BUTTON_POSITIVE);
        adapter.onClick(null, DialogInterface.BUTTON_NEGATIVE);
        adapter.onClick(null, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("LR", clicks.toString());
    }
}
