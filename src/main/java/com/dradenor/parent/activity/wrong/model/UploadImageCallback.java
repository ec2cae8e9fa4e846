/*
 * Handles the response for one image upload in WrongBookPreviewModel. It stores the returned URL,
 * width and height as the item's image info and sets the item's upload state to 2. It then removes
 * the item from the owner's pending uploads and calls the owner's uploadData() again.
 */
package com.dradenor.parent.activity.wrong.model;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.Uploadimage;

public final class UploadImageCallback extends NetRequest.ResponseListener<Uploadimage> {

    public final WrongBookPreviewModel.WrongBookUploadModel item;
    public final WrongBookPreviewModel owner;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadImageCallback(WrongBookPreviewModel.WrongBookUploadModel uploadItem, WrongBookPreviewModel wrongBookPreviewModel) {
        this.item = uploadItem;
        this.owner = wrongBookPreviewModel;
    }

    @Override
    public final void onResponse(Uploadimage uploadimage) {
        if (PatchProxy.proxy(new Object[]{uploadimage}, this, changeQuickRedirect, false, 27583, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response returns here, leaving the item in the pending list with its state
        // unchanged.
        if (PatchProxy.proxy(new Object[]{uploadimage}, this, changeQuickRedirect, false, 27582, new Class[]{Uploadimage.class}, Void.TYPE).isSupported || uploadimage == null) {
            return;
        }
        WrongBookPreviewModel.WrongBookUploadModel uploadItem = this.item;
        WrongBookFuseDetailModel detailModel = uploadItem.getData();
        // An item without detail data still gets its state set and still leaves the pending list.
        if (detailModel != null) {
            detailModel.setImageInfo(new ImageInfo(uploadimage.url, uploadimage.width, uploadimage.height));
        }
        uploadItem.setUploadState(2);
        WrongBookPreviewModel wrongBookPreviewModel = this.owner;
        wrongBookPreviewModel.getPendingUploads().remove(uploadItem);
        wrongBookPreviewModel.uploadData();
    }
}
