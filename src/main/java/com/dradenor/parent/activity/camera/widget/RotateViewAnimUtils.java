/*
 * Turns views to a given angle, either by animating them or by pinning them against an edge of
 * their parent. The view's tag remembers the last angle requested. setRotation and setViewRotation
 * both read that tag and skip the turn when the angle is unchanged. Otherwise they write the new
 * angle to the tag before acting, so the two paths share it for a given view.
 */
package com.dradenor.parent.activity.camera.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.NumberUtils;

/**
 * 旋转动画通用工具类
 */
public class RotateViewAnimUtils {

	private final static int ROTATION_ANIM_DURATION = 200;

	/**
	 * With no tag the animation starts from -1. The tag stores the requested angle, not the
	 * animated end value.
	 */
	public static void setRotation(final View view, final float rotation,
			int duration) {
		float currentRotation = -1;
		if (view.getTag() != null) {
			currentRotation = NumberUtils.parseFloat(view.getTag().toString());
		}
		if (currentRotation != rotation) {
			view.setTag(rotation);
			float targetRotation = rotation;
			// Turning 0→270 animates to -90, and 270→0 animates to 360, so each turn covers 90
			// degrees rather than 270.
			if (currentRotation == 0 && rotation == 270) {// 逆时针旋转
				targetRotation = -90;
			}
			if (currentRotation == 270 && rotation == 0) {// 顺时针旋转
				targetRotation = 360;
			}
			final ValueAnimator anim = ValueAnimator.ofFloat(currentRotation,
					targetRotation);
			anim.setDuration(duration);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// A RotateAnimImageView receives the value through its own setRotate; other
					// views use the standard rotation property.
					if(view instanceof RotateAnimImageView){
						((RotateAnimImageView)view).setRotate((float) animation
								.getAnimatedValue());
					}else {
						view.setRotation((float) animation
								.getAnimatedValue());
					}
				}
			});
			try {
				anim.start();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 设置View的Rotation属性
	 * 
	 * @param view
	 * @param rotation
	 */
	public static void setRotation(final View view, final float rotation) {
		setRotation(view, rotation, ROTATION_ANIM_DURATION);
	}

	/**
	 * @param view
	 *            当前需要翻转图片动画的View
	 * @param rotation
	 *            当前图标应该旋转到的角度
	 * @param padding
	 *            图标距离最近边的距离
	 * @param isShow
	 *            面板图标是否显示或处于显示状态
	 */
	public static void setViewRotation(final View view, final float rotation, final int padding,
									   final boolean isShow) {
		// Passes isTop as false, so the icon is placed by the bottom-anchored layout.
		setViewRotation(view, rotation, padding, false, isShow);
	}
	/**
	 * @param view
	 *            当前需要翻转图片动画的View
	 * @param rotation
	 *            当前图标应该旋转到的角度
	 * @param padding
	 *            图标距离最近边的距离
	 * @param isTop
	 *            是否在上面
	 * @param isShow
	 *            面板图标是否显示或处于显示状态
	 */
	public static void setViewRotation(final View view, final float rotation, final int padding,
			final boolean isTop, final boolean isShow) {
		float currentRotation = -1;
		if (view.getTag() != null) {
			currentRotation = NumberUtils.parseFloat(view.getTag().toString());
		}
		if(currentRotation != rotation){
			view.setTag(rotation);
			// The work is posted to the view's message queue, and the measured sizes below are
			// read when it runs; the parent must be a ViewGroup.
			view.post(new Runnable() {
				@Override
				public void run() {
					ViewGroup parent = (ViewGroup) view.getParent();
					int parentWidth = parent.getMeasuredWidth();
					int parentHeight = parent.getMeasuredHeight();
					int viewWidth = view.getMeasuredWidth();
					int viewHeigth = view.getMeasuredHeight();


					int x, y;
					// With isTop, angle 0 pins the icon to the top, 180 to the bottom, 90 to the
					// right and 270 to the left. Otherwise 0 is bottom, 90 left, 180 top and 270
					// right. Any other angle is placed as for 0.
					if (isTop) {
						if(rotation == 0){
							x = (parentWidth - viewWidth) / 2;
							y = padding;
						}else if(rotation == 90){
							x = parentWidth - viewWidth/2 - padding - viewHeigth/2;
							y = (parentHeight - viewHeigth)/2;
						}else if(rotation == 180){
							x = (parentWidth - viewWidth) / 2;
							y = parentHeight - padding - viewHeigth;
						}else if(rotation == 270){
							x =  - viewWidth / 2 + padding + viewHeigth/2;
							y = (parentHeight - viewHeigth)/2;
						}else{
							x = (parentWidth - viewWidth) / 2;
							y = padding;
						}
					}else{
						if (rotation == 0) {// 底部
							x = (parentWidth - viewWidth) / 2;
							y = parentHeight - padding - viewHeigth;
						} else if (rotation == 90) {// 左边
							// Rotation is about the view's centre, so at 90 or 270 its on-screen
							// width is viewHeigth, and the half-size terms offset for this.
							// Example: parent 1080x1920, view 200x100, padding 20 gives x = -100 +
							// 20 + 50 = -30. The rotated view's visible left edge is then -30 +
							// 100 - 50 = 20, which equals padding.
							x = - viewWidth / 2 + padding + viewHeigth/2;
							y = (parentHeight - viewHeigth)/2;
						} else if (rotation == 180) {// 顶部
							x = (parentWidth - viewWidth) / 2;
							y = padding;
						} else if (rotation == 270) {// 右边
							x = parentWidth - viewWidth/2 - padding - viewHeigth/2;
							y = (parentHeight - viewHeigth)/2;
						} else {
							x = (parentWidth - viewWidth) / 2;
							y = parentHeight - padding - viewHeigth;
						}
					}
					view.setTranslationX(x);
					view.setTranslationY(y);
					view.setRotation(rotation);
					// This method only ever makes the view visible and never hides it; with an
					// unchanged angle and isShow true, it still shows the view.
					if(isShow){
						view.setVisibility(View.VISIBLE);
					}
				}
			});
		} else if(isShow){
			view.setVisibility(View.VISIBLE);
		}
	}
}
