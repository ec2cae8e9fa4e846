/*
 * Click handler for the prompt's confirm button; it forwards the click to the owning view's
 * listener and does nothing when that listener is null.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener{
    private final DownloadPromptView owener;

    public ConfirmClickListener(DownloadPromptView downloadPromptView) {
        this.owener =downloadPromptView;
    }

    @Override
    public void onClick(View view) {
        if (owener.listener != null) {
           owener.listener.onConfirm();
       }
    }
}
