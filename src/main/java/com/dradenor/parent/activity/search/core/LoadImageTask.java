/*
 * Decodes an image file under a screen-based pixel cap, optionally rotates and rescales it using
 * the answer areas, and shows it in a TouchImageView. doInBackground stores the bitmap, scale,
 * average area height and analysis data in fields. onPostExecute reads those fields on the main
 * thread to display the image and call the listener. Every failure path reaches the listener as
 * onLoadFail(-1).
 */
package com.dradenor.parent.activity.search.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.activity.search.AnalysisData;
import com.dradenor.parent.activity.search.widget.AreaUtil;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;

import java.io.File;
import java.util.List;

public class LoadImageTask extends AsyncTask<Object, Void, Boolean> {
	Bitmap mCurrentBitmap;
	List<AnalysisData> mAnalysisData;
	TouchImageView mTouchImageView;
	ImageLoadListener mListener;
	/**
	 * These defaults stay when the area list is null or empty, so the listener then gets scale 1,
	 * average height 0 and null analysis data.
	 */
	int mScale = 1;
	int mAvgHeight = 0;
	public LoadImageTask(ImageLoadListener listener){
		mListener = listener;
	}
	
	@Override
	protected Boolean doInBackground(final Object... params) {
		String path = (String) params[0];
		mTouchImageView = (TouchImageView) params[1];
		int rotate = (Integer) params[2];
		int originalWidth = (Integer) params[3];
		List<SearchResult.ExpAreasItem> expAreas = (List<SearchResult.ExpAreasItem>) params[4];
		try {
			int densityWidth = DensityUtils.getScreenWidth();
			int densityHeight= DensityUtils.getScreenHeight();
			// Pixel cap for decoding. On a 1080x1920 screen it is 2,073,600 on Ice Cream Sandwich
			// and earlier, and 3,110,400 on later versions.
			long densityMaxSize = (long)(densityWidth * densityHeight * 1.5 );
			if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			    mCurrentBitmap = BitmapUtils2.decodeFile(new File(path), densityWidth * densityHeight);
			} else {
			    mCurrentBitmap = BitmapUtils2.decodeFile(new File(path), densityMaxSize);
			}

			if(mCurrentBitmap != null && expAreas != null && !expAreas.isEmpty()) {
				// The scale compares the original width with the decoded bitmap width. It feeds
				// both the rotation step and AreaUtil, and is also handed to the listener.
				mScale = BitmapUtil.divideCeil(originalWidth, mCurrentBitmap.getWidth());
				mAvgHeight = PhotoUtils.getAreasAvgHeight(expAreas);
				Bitmap newbitmap = BitmapUtil.rotateBitmap(mCurrentBitmap, rotate, mScale, mAvgHeight);
				// If rotation returns null, the decoded bitmap is kept as it is.
				if(newbitmap != null)
					mCurrentBitmap = newbitmap;
				mAnalysisData = AreaUtil.getAnalysisData(expAreas,mCurrentBitmap,mScale);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		// A false result from a caught exception counts as failure, and so does a null or recycled
		// bitmap.
		if (result && mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
			try {
				mTouchImageView.showBitmapFitCenter(mCurrentBitmap);
				if(mListener != null)
					mListener.onLoadSuccess(mScale,mAvgHeight,mAnalysisData);
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				if (mListener != null) {
					mListener.onLoadFail(-1);
				}
			}
		} else {
			if (mListener != null) {
				mListener.onLoadFail(-1);
			}
		}
	}
}
