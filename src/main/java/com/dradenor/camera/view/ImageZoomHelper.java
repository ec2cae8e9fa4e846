/*
 * Holds pinch-zoom state fields and a listener interface for zoom start, progress and end. A
 * static helper measures how far apart the first two touch points are.
 */
package com.dradenor.camera.view;

import android.graphics.PointF;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.framework.view.touch.TouchImageView;

/***
 * 捏大小缩助手
 */
public final class ImageZoomHelper {
	public int mode;

	// Remember some things for zooming
	public PointF midPoint;
	public float startDistance;

	public boolean zooming;

	public TouchImageView imageView;

	public MotionEvent previousEvent;
	public MotionEvent currentEvent;

	public static ChangeQuickRedirect changeQuickRedirect;

	// 缩放手势事件
	public interface OnZoomListener {
		/**
		 * 开始拉伸
		 */
		public boolean onZoomStart(MotionEvent start, MotionEvent end);

		/**
		 * 拉伸结束
		 */
		public boolean onZoomEnd(MotionEvent start, MotionEvent end,
								 MotionEvent last);

		/**
		 * 拉伸
		 */
		public boolean onZoom(MotionEvent start, MotionEvent end,
							  MotionEvent last, PointF zoomCenter, float scale);
	}

	/**
	 * 点与点之间的距离
	 */
	public static float getPointerDistance(MotionEvent event) {
		// When a hot patch supports this call, it supplies the distance instead.
		PatchProxyResult result = PatchProxy.proxy(new Object[] { event }, null, changeQuickRedirect, true, 13024, new Class[] { MotionEvent.class }, Float.TYPE);
		if (result.isSupported) {
			return (Float) result.result;
		}
		// Both deltas start at 0, so a failed read still produces a number.
		float x = 0.0F;
		float y = 0.0F;
		try {
			// 计算前两个触点在X、Y轴上的距离
			x = Math.abs(MotionEventCompat.getX(event, 0) - MotionEventCompat.getX(event, 1));
			y = Math.abs(MotionEventCompat.getY(event, 0) - MotionEventCompat.getY(event, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the straight-line distance between the two pointers: points at (100, 200) and
		// (400, 600) give deltas of 300 and 400, so the result is 500. If reading pointer 1
		// throws, the caught exception leaves both deltas at 0 and the result is 0.
		return (float) Math.sqrt(x * x + y * y);
	}
}
