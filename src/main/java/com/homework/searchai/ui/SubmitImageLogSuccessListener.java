/*
 * Response listener for the image-log submit request. After the patch check, it casts the response
 * to Search_submit_imagelog and does nothing further with it.
 */
package com.homework.searchai.ui;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Search_submit_imagelog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitImageLogSuccessListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5247, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException if the response is of any other type.
        Search_submit_imagelog search_submit_imagelog = (Search_submit_imagelog) obj;
    }
}
