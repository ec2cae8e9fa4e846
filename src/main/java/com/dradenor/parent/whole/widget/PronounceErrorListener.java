package com.dradenor.parent.whole.widget;

import android.view.View;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class PronounceErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PronounceView pronounceView;

    public PronounceErrorListener(PronounceView pronounceView) {
        this.pronounceView = pronounceView;
    }

    // A failed download puts the icon back in place of the spinner, as a finished one does.
    @Override
    public final void onErrorResponse(NetError netError) {
        this.pronounceView.mProgress.setVisibility(View.GONE);
        this.pronounceView.mIcon.setVisibility(View.VISIBLE);
    }
}
