/*
 * Forwards scale and move events from a TouchImageView to the bitmap-size listener of the
 * activity's PhotoCropView. Each event is dropped when the crop view or its listener is null, so
 * the forwarder can be attached before the crop view exists. No state is kept beyond the activity
 * reference.
 */
package com.dradenor.parent.activity.search.wrong;

import android.graphics.RectF;

import com.dradenor.parent.activity.photo.widget.PhotoCropCallback;
import com.dradenor.parent.activity.photo.widget.PhotoCropView;
import com.dradenor.parent.activity.photo.widget.TouchImageView;

/**
 * 把 TouchImageView 的两个回调转发到 PhotoCropView 的 listener（若存在）。
 */
public final class CropViewForwarder implements TouchImageView.TouchImageListener {
    public final QuestionAnswerCropActivity activity;

    public CropViewForwarder(QuestionAnswerCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScaleChanged(boolean zoom, RectF mSrcDstRect) {
        if (QuestionAnswerCropActivity.photoCropOf(activity) == null) {
            return;
        }
        // photoCropOf is called again instead of being cached. The listener is cast to
        // PhotoCropView.PhotoCropListener, so any other PhotoCropCallback implementation set here
        // would throw ClassCastException.
        PhotoCropCallback cb = QuestionAnswerCropActivity.photoCropOf(activity).getBitmapSizeChangedListener();
        if (cb != null) {
            ((PhotoCropView.PhotoCropListener) cb).onBitmapScaleChanged(zoom, mSrcDstRect);
        }
    }

    @Override
    public final void onImageMove(RectF rectF) {
        if (QuestionAnswerCropActivity.photoCropOf(activity) == null) {
            return;
        }
        // The same null checks and cast apply as in onScaleChanged, and the rectangle is passed on
        // unchanged.
        PhotoCropCallback cb = QuestionAnswerCropActivity.photoCropOf(activity).getBitmapSizeChangedListener();
        if (cb != null) {
            ((PhotoCropView.PhotoCropListener) cb).onBitmapMove(rectF);
        }
    }
}
