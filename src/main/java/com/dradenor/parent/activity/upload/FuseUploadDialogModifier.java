/*
 * Restyles a dialog's message text by overriding the RotaDialogModifier customModify hook: it
 * finds the message view inside the content view and, if it is a TextView, sets its padding, size
 * and color.
 */
package com.dradenor.parent.activity.upload;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.dialog.RotaDialogController;
import com.dradenor.parent.utils.dialog.RotaDialogModifier;

public final class FuseUploadDialogModifier extends RotaDialogModifier {
    /**
     * 自定义修改器
     */
    @Override
    protected void customModify(final RotaDialogController dialogController, View contentView) {
        // A null content view gives a null view, so all styling is skipped.
        View view = contentView == null ? null : contentView.findViewById(R.id.iknow_alert_dialog_content_message);
        // The instanceof check is also false for null, so a missing or non-text view is left
        // alone.
        TextView message = view instanceof TextView ? (TextView) view : null;
        if (message != null) {
            final float p1 = 5;
            // The padding is 5dp left and right, 25dp top and 0 bottom, converted from dp to
            // pixels.
            message.setPadding(DensityUtils.dp2px(p1), DensityUtils.dp2px(25), DensityUtils.dp2px(p1), 0);
            // This single-argument setTextSize is in scaled pixels (sp).
            message.setTextSize(16);
            message.setTextColor(ContextCompat.getColor(message.getContext(), R.color.p_wz_12));
        }
    }
}
