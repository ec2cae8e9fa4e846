package com.brivolix.framework.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a container's bubbles: holds the bubbles (in picture coordinates), the paints its
 * subclasses draw with, the container (for the picture's matrix) and the search guide, if any.
 */
public abstract class BaseDrawHelper<Q, T extends BaseBubble> {
    public final Context mContext;
    public final ImageDecorContainer mImageDectorContainer;
    public List<T> mBubbles = new ArrayList<>();
    public final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The guide drawn beside the bubbles; null where the screen shows none. */
    public Q searchGuide;

    public BaseDrawHelper(Context context, ImageDecorContainer container) {
        mContext = context;
        mImageDectorContainer = container;
        mPathPaint.setStyle(Paint.Style.FILL);
        mBubblePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public Context getMContext() {
        return mContext;
    }

    public ImageDecorContainer getMImageDectorContainer() {
        return mImageDectorContainer;
    }

    public Paint getMPathPaint() {
        return mPathPaint;
    }

    public Paint getMTextPaint() {
        return mTextPaint;
    }

    public void setBubbles(List<T> bubbles) {
        mBubbles = bubbles;
    }

    /** Draws every bubble; drawableBound is the picture's bounds, or null to keep the last ones. */
    public abstract void drawAll(Canvas canvas, Rect drawableBound);
}
