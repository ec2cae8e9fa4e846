/*
 * Decodes an image file on a background thread into a bitmap capped by a pixel budget taken from
 * the screen size, then shows it in a TouchImageView on the UI thread at zoom 1. The arguments are
 * the file path and then the view. The bitmap and the view are held in fields that are set during
 * the background step and read after it, so each instance serves one execute call.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import com.baidu.homework.livecommon.widget.TouchImageView;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import com.baidu.homework.common.ui.screen.DensityUtils;
import com.baidu.homework.common.utils.BitmapUtils2;

import java.io.File;

public class BitmapDecodeTask extends AsyncTask {
    Bitmap bitmap;
    TouchImageView imageView;

    @Override
    protected Object doInBackground(Object[] objects) {
        return decodeBitmap(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBitmap((Void)result);
    }

    protected Void decodeBitmap(Object... params) {
        String path = (String)params[0];
        imageView = (TouchImageView)params[1];
        try {
            // Pixel budget: for example, a 1080x1920 screen gives 2,073,600 pixels, and newer
            // platforms allow 1.5 times that, 3,110,400.
            int imageSize = DensityUtils.getScreenWidth() * DensityUtils.getScreenHeight();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                bitmap = BitmapUtils2.decodeFile(new File(path), imageSize);
            } else {//新平台允许解码到屏幕像素数的1.5倍
                bitmap = BitmapUtils2.decodeFile(new File(path), (long) (imageSize * 1.5));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is always null; the decoded bitmap reaches showBitmap through the field
        // instead.
        return null;
    }

    protected void showBitmap(Void result) {
        // The bitmap stays null when decoding threw, and then nothing is shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                imageView.setImageBitmap(bitmap);
                imageView.setZoom(1.0f);
            } catch (OutOfMemoryError e) {
                //直接放弃渲染图片即可
                e.printStackTrace();
            }
        }
    }

}
