/*
 * Callback that receives a bubble index and selects that bubble's OCR info on the crop activity.
 * It then redraws the crop view and logs an analytics event with the OCR info as JSON, the FMQID
 * and the picture source. createTask wraps this listener and an index in a TaskRunnable.
 */
package com.homework.searchai.ui;

import android.view.View;

import com.homework.searchai.ui.draw.CropBubble;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

import analytics.Analytics;
import json.JsonParser2;
import logger.Callback2;
import logger.TaskRunnable;

public final class CropBubbleClickListener implements Callback2 {
    public final CropImageActivity activity;

    public CropBubbleClickListener(CropImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    @Override
    public final void onResult(Serializable serializable) {
        // The result must be an Integer index into activity.bubbles. Other types throw
        // ClassCastException, and an index outside the list throws IndexOutOfBoundsException at
        // list.get.
        Integer index = (Integer) serializable;
        CropImageActivity cropImageActivity = this.activity;
        if (PatchProxy.proxy(new Object[]{cropImageActivity, index}, null, CropImageActivity.changeQuickRedirect, true, 5225,
                new Class[]{CropImageActivity.class, Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<CropBubble> list = cropImageActivity.bubbles;
        cropImageActivity.selectBubble(list.get(index).ocrInfo);
        View view = cropImageActivity.cropView;
        // The redraw is skipped when the activity has no crop view.
        if (view != null) {
            view.invalidate();
        }
        Analytics.logEvent("FMQ_002", 100, "ocr_id", JsonParser2.toJson(list.get(index).ocrInfo), "FMQID", cropImageActivity.fmqId, "pic_pid_source", cropImageActivity.picPidSource);
    }

    public final TaskRunnable createTask(Integer num) {
        return new TaskRunnable(0, this, num);
    }
}
