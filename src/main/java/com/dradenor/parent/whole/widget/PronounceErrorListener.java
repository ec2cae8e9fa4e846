package com.dradenor.parent.whole.widget;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class PronounceErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PronounceErrorListener() {
    }

    // Download errors are ignored.
    @Override
    public final void onErrorResponse(NetError netError) {
    }
}
