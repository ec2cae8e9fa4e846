/*
 * Contract for handing a comment bean to a submit step together with the page's JS callback.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;

public interface CommentCallback {
    void onSubmit(ShowPicInputAction.CommentBean commentBean, HybridWebView.JsCallback callback);
}
