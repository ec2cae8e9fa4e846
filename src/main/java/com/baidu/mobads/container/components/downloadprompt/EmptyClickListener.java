/*
 * No-op click handler set on the prompt view's background, so taps outside the card are consumed
 * without effect.
 */
package com.baidu.mobads.container.components.downloadprompt;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener{

    private final DownloadPromptView owener;

    public EmptyClickListener(DownloadPromptView downloadPromptView) {
        this.owener =downloadPromptView;
    }

    @Override
    public void onClick(View view) {
        // 拦截点击, 不做处理
    }
}
