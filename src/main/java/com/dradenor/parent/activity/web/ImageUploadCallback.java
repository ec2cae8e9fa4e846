/*
 * Finishes a web comment after an image upload. A null result or one without a pid dismisses the
 * waiting dialog and shows a failure toast. Otherwise the comment is submitted with the image
 * size, the current comment text and the pid. Both upload listeners call into it.
 */
package com.dradenor.parent.activity.web;

import android.text.TextUtils;

import callback.ResultCallback;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.utils.ToastUtils;

public final class ImageUploadCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final WebCommentInput presenter;

    public ImageUploadCallback(WebCommentInput presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void callback(Object resultObj) {
        // If changeQuickRedirect supplies a replacement for this method, PatchProxy runs it and
        // the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{resultObj}, this, changeQuickRedirect, false, 26397, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        ImageUpload upload = (ImageUpload) resultObj;
        ZybBaseActivity activity = presenter.activity;
        if (PatchProxy.proxy(new Object[]{upload}, this, changeQuickRedirect, false, 26396, new Class[]{ImageUpload.class}, void.class).isSupported) {
            return;
        }
        if (activity != null) {
            if (upload == null || TextUtils.isEmpty(upload.pid)) {
                activity.getDialogUtil().dismissWaitingDialog();
                ToastUtils.showToast("图片上传失败，请重试");
                return;
            }
            // commentText is read at this moment, so any edits typed while the upload was running
            // are included.
            presenter.submitComment(upload.width, upload.height, presenter.commentText, upload.pid);
        }
    }
}
