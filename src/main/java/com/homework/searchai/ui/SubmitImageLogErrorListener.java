/*
 * Error listener for the image-log submit request that ignores every NetError, so a failure causes
 * no further action here.
 */
package com.homework.searchai.ui;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;

public final class SubmitImageLogErrorListener extends NetRequest.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onErrorResponse(NetError netError) {
    }
}
