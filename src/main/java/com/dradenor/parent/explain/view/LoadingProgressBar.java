/*
 * Progress bar drawn from three layers: a background stretched over the view, a slice of a
 * progress bitmap centred in it, and a foreground on top. init reads the drawables from XML
 * attributes, with packaged fallbacks, and converts the progress drawable to a bitmap once.
 * onMeasure sizes the view to the foreground and calls setProgress, which clamps the value and
 * recomputes the rectangles that onDraw uses.
 */
package com.dradenor.parent.explain.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoadingProgressBar extends BaseProgressBar {

	public static ChangeQuickRedirect changeQuickRedirect;
	private Drawable backgroundDrawable, foregroundDrawable;
	private Bitmap progressBitmap;
	protected int progress;
	/**
	 * srcRect selects the visible right-hand part of progressBitmap, and dstRect is where that
	 * part lands. Both are rewritten by setProgress and only read in onDraw.
	 */
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private int width;
	private int height;

	public LoadingProgressBar(Context context) {
		super(context);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 将drawable按原始尺寸转成位图
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, 29304, new Class[]{Drawable.class}, Bitmap.class);
		if (result.isSupported) {
			return (Bitmap) result.result;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// The drawable must report a positive intrinsic size, because createBitmap rejects zero or
		// negative dimensions. Opaque drawables get the smaller RGB_565 format; all others get
		// ARGB_8888, which keeps alpha.
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ?
				Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 29301, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		// The attribute ids are in ascending order, as obtainStyledAttributes expects for index
		// lookups. Indexes 0 to 3 below follow this array's order.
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
		Drawable progressDrawable = t.getDrawable(3);
		if (progressDrawable == null) {
			progressDrawable = getResources().getDrawable(2131231534);
		}
		// The bitmap must exist before setProgress runs, because setProgress reads its width and
		// height.
		progressBitmap = drawableToBitmap(progressDrawable);
		setProgress(progress);
		t.recycle();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 29305, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		int saveCount = canvas.save();
		backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		backgroundDrawable.draw(canvas);
		canvas.drawBitmap(progressBitmap, srcRect, dstRect, null);
		foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		foregroundDrawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 29303, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (foregroundDrawable != null) {
			// The foreground's intrinsic size replaces whatever the parent offered, so the bar's
			// size follows that drawable.
			height = foregroundDrawable.getIntrinsicHeight();
			width = foregroundDrawable.getIntrinsicWidth();
		}
		this.width = width;
		this.height = height;
		setMeasuredDimension(width, height);
		// Recomputes the rectangles now that width and height are known; before the first measure
		// both are 0.
		setProgress(progress);
	}

	/**
	 * 设置当前进度
	 *
	 * @param progress 百分比
	 */
	@Override
	public void setProgress(int progress) {
		if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 29302, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (progress > 100) {
			progress = 100;
		}
		if (progress < 0) {
			progress = 0;
		}
		this.progress = progress;
		int top = (height - progressBitmap.getHeight()) / 2;
		int left = (width - progressBitmap.getWidth()) / 2;
		// Keeps the right-hand part of the bitmap, sized to the progress percent. With a 200 px
		// wide bitmap at 30, the left edge is 70 * 200 / 100 = 140, so 60 px are shown. Integer
		// division rounds down.
		srcRect.set((100 - progress) * progressBitmap.getWidth() / 100, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
		// The slice starts at the centring offset. A 240x40 view with a 200x20 bitmap gives left
		// 20 and top 10, so at 30 the slice lands at (20,10)-(80,30) and grows to the right as
		// progress rises.
		dstRect.set(left, top, srcRect.width() + left, progressBitmap.getHeight() + top);
		invalidate();
	}
}
