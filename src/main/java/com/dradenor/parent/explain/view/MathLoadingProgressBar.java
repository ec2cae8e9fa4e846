/*
 * Progress bar that scales its progress drawable to the measured view minus small dp insets and
 * masks it to a white rounded rectangle. init only sets up the paint and reads the drawables from
 * attributes, with packaged fallbacks. setProgress builds the bitmap lazily once onMeasure has
 * supplied a usable size. onDraw layers the background, mask, masked progress slice and foreground
 * inside an offscreen layer.
 */
package com.dradenor.parent.explain.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import display.DensityUtils;

public class MathLoadingProgressBar extends BaseProgressBar {

	public static ChangeQuickRedirect changeQuickRedirect;
	private Drawable backgroundDrawable, foregroundDrawable, progressDrawable;
	private Bitmap progressBitmap;
	private RectF progressRectF;
	protected int progress;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Paint progressBgPaint = new Paint();
	/**
	 * SRC_IN keeps source pixels only where the destination already has alpha, and this is what
	 * cuts the progress bitmap to the shapes drawn before it.
	 */
	private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	private int width;
	private int height;

	public MathLoadingProgressBar(Context context) {
		super(context);
	}

	public MathLoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 将drawable进行缩放转成位图
	 */
	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 29309, new Class[]{Drawable.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		// Returns null for non-positive sizes. setProgress gets these when it runs before
		// measuring, or when the view is smaller than twice the insets.
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
				Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 29306, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		progressBgPaint.setAntiAlias(true);
		progressBgPaint.setColor(Color.WHITE);
		progressBgPaint.setStyle(Paint.Style.FILL);
		TypedArray t = context.obtainStyledAttributes(attrs, new int[]{2130968661,
				2130969062, 2130969684, 2130969687});
		progress = t.getInteger(2, 0);
		backgroundDrawable = t.getDrawable(0);
		if (backgroundDrawable == null) {
			backgroundDrawable = getResources().getDrawable(2131231531);
		}
		foregroundDrawable = t.getDrawable(1);
		if (foregroundDrawable == null) {
			foregroundDrawable = getResources().getDrawable(2131231533);
		}
		progressDrawable = t.getDrawable(3);
		if (progressDrawable == null) {
			progressDrawable = getResources().getDrawable(2131231534);
		}
		t.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 29310, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		// saveLayer gives the SRC_IN blend an offscreen layer that holds only this view's
		// background and mask, so the blend does not act on whatever lies beneath the view.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		backgroundDrawable.setBounds(3, 0, getWidth(), getHeight());
		backgroundDrawable.draw(canvas);

		if (progressRectF == null) {
			// Built on the first draw from the measured width, and kept afterwards.
			progressRectF = new RectF(3, 0, width, getHeight());
		}
		canvas.drawRoundRect(progressRectF, 30, 30, progressBgPaint);
		progressBgPaint.setXfermode(xfermode);
		// With SRC_IN, the slice shows only where the background or the rounded rectangle already
		// covered the layer. The Xfermode is cleared right after, so the next frame's rounded
		// rectangle draws normally.
		canvas.drawBitmap(progressBitmap, srcRect, dstRect, progressBgPaint);
		progressBgPaint.setXfermode(null);
		foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		foregroundDrawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 29308, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Unlike LoadingProgressBar, this uses the spec sizes directly; no drawable decides the
		// size.
		width = MeasureSpec.getSize(widthMeasureSpec);
		this.height = height;
		setMeasuredDimension(width, height);
		setProgress(progress);
	}

	/**
	 * 设置当前进度
	 *
	 * @param progress 百分比
	 */
	@Override
	public void setProgress(int progress) {
		if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 29307, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (progress > 100) {
			progress = 100;
		}
		if (progress < 0) {
			progress = 0;
		}
		this.progress = progress;
		// The insets are converted from dp, so the gap between the bitmap and the view edge scales
		// with screen density.
		int offset_top = DensityUtils.dp2px(getContext(), 1.94f);
		int offset_left = DensityUtils.dp2px(getContext(), 1.78f);
		if (progressBitmap == null) {
			// Built only once, on the first call that yields positive dimensions; later calls
			// reuse it at that size.
			progressBitmap = drawableToBitmap(progressDrawable, width - 2 * offset_left, height - 2 * offset_top);
		}
		if (progressBitmap != null) {
			// If both insets come out as 4 px, a 300x40 view gives a 292x32 bitmap. At 25 the
			// slice starts at 75 * 292 / 100 = 219, is 73 px wide, and lands at (4,4)-(77,36).
			srcRect.set((100 - progress) * progressBitmap.getWidth() / 100, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
			dstRect.set(offset_left, offset_top, srcRect.width() + offset_left, progressBitmap.getHeight() + offset_top);
		}
		invalidate();
	}
}
