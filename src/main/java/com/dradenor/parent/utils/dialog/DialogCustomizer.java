package com.dradenor.parent.utils.dialog;

import android.view.View;

/**
 * Changes a built dialog after it is shown: the dialog manager hands it the builder and the
 * dialog's content view. The base changes nothing; a customizer overrides customModify.
 */
public abstract class DialogCustomizer {

    /** Called by the dialog manager with the builder and the content view it built. */
    public final void innerModify(DialogBuilder builder, View view) {
        customModify(builder, view);
    }

    public void customModify(DialogBuilder builder, View view) {
    }
}
