package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * The dialog builder under the name the sheets use: a {@link DialogModifier} whose view modifiers
 * are given as {@link ViewModifier}s ({@code apply}) and run on the dialog's content view.
 */
public class AlertDialogBuilder extends DialogModifier {

    /** Changes the dialog's content view once it is set up. */
    public interface ViewModifier {
        void apply(AlertController controller, View view);
    }

    public AlertDialogBuilder addModify(final ViewModifier modifier) {
        if (modifier != null) {
            addModify(new DialogModifier.ViewModifier() {
                @Override
                public void modify(AlertController controller, View contentView) {
                    modifier.apply(controller, contentView);
                }
            });
        }
        return this;
    }
}
