/*
 * Abstract base for a layer that keeps a list of bubbles with separate paints for bubbles and
 * lines and a reference to the crop container; each subclass decides how to render them in draw.
 */
package com.homework.searchai.ui.draw.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.homework.searchai.ui.draw.ImageDecorCropContainer;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public abstract class BubbleLayer<Q, T extends BaseBubble> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Paint bubblePaint;
    public ArrayList<T> bubbles;
    public Paint linePaint;
    public ImageDecorCropContainer cropContainer;

    /**
     * Renders this layer onto the canvas; the rect gives the area the subclass draws against.
     */
    public abstract void draw(Canvas canvas, Rect rect);
}
