/*
 * Implemented by hosts that show a comment input box for a bean, given a web callback.
 */
package com.dradenor.parent.activity.web;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.activity.web.actions.ShowPicInputAction;

public interface ICommentInputInterface {

    void showCommentInputBox(ShowPicInputAction.CommentBean tag, HybridWebView.ActionCallback callback);

}
