package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;

/**
 * A cached hybrid page whose back can be forbidden by the page (webCacheForbidBack); the callback
 * is answered when back is pressed while it is forbidden.
 */
public interface WebCachePage {

    void setReturnCallback(HybridWebView.ActionCallback callback);

    void setForbidBack(boolean forbidBack);
}
