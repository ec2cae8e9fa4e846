/*
 * Router service that names the crop page and takes the cropped image bytes, crop rectangle, a
 * flag and the launching intent for submission.
 */
package com.homework.searchai.router;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CropImageService extends IProvider {
    String getPageName();

    void submitCrop(Activity activity, boolean flag, byte[] imageData, RectF cropRect, Intent intent);
}
