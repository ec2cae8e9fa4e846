/*
 * Decodes a single image file on a background thread under a screen-based pixel cap and shows it
 * fitted in the given TouchImageView, with no rotation or area handling. The view and callback
 * come in through the constructor, and only the path comes through execute(). onPostExecute
 * reports 0 to the callback on success and -1 on failure. When no usable bitmap exists it also
 * shows a toast.
 */
package com.dradenor.parent.activity.search.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.utils.ToastUtil;

import java.io.File;

public class LoadOriginImageTask extends AsyncTask<Object, Void, Boolean> {
    ResultCallback<Integer> mCallback;

    Bitmap mCurrentBitmap;
    TouchImageView mTouchImageView;

    public LoadOriginImageTask(TouchImageView touchImageView, ResultCallback<Integer> callback) {
        mTouchImageView = touchImageView;
        mCallback = callback;
    }

    @Override
    protected Boolean doInBackground(final Object... params) {
        try {
            String path = (String) params[0];
            int densityWidth = DensityUtils.getScreenWidth();
            int densityHeight = DensityUtils.getScreenHeight();
            // Same cap as LoadImageTask: the screen pixel count times 1.5 above Ice Cream
            // Sandwich, and the plain screen pixel count on it and below.
            long densityMaxSize = (long) (densityWidth * densityHeight * 1.5);
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mCurrentBitmap = BitmapUtils2.decodeFile(new File(path), densityWidth * densityHeight);
            } else {
                mCurrentBitmap = BitmapUtils2.decodeFile(new File(path), densityMaxSize);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // The decision rests on the bitmap and the cancelled flag, not on result.
        if (mCurrentBitmap == null || mCurrentBitmap.isRecycled() || isCancelled()) {
            ToastUtil.showToast("图片加载失败");
            if (mCallback != null) {
                mCallback.callback(-1);
            }
            return;
        }
        try {
            mTouchImageView.showBitmapFitCenter(mCurrentBitmap);
            if (mCallback != null) {
                mCallback.callback(0);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            if (mCallback != null) {
                mCallback.callback(-1);
            }
        }
    }
}
