/*
 * A View that paints a BubbleLayer over an image and offers hit testing for bubbles. The drawing
 * can be placed under a matrix and clip rectangle supplied from outside. updateMatrix stores the
 * matrix and clip and requests a redraw; onDraw then applies the matrix and passes the canvas and
 * clip to the layer. setBubbles keeps a local copy of the list and forwards the data to the layer,
 * and selectLayer forwards selection to it. The layer field is never assigned in this class, so it
 * must be set before onDraw, selectLayer or setBubbles runs.
 */
package com.homework.handwriting.bubble.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.base.Callback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseImageDecorContainer<T extends BaseBubble> extends View implements MatrixContainer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<T> bubbles = new ArrayList<>(); // 所有气泡数据
    public Matrix matrix; // 矩阵
    public Rect clipRect; // 裁剪框
    /**
     * Ratio of clip width to image width, set only by updateMatrix. It stays 0 until a non-null
     * clip and a positive image width arrive.
     */
    public float scale; // 缩放

    public MotionEvent lastEvent;
    public MotionEvent downEvent;

    public float lastX;
    public float lastY;

    public Callback<Integer> listener; // 监听事件

    public BubbleLayer layer;

    protected final float[] matrixValues = new float[9]; // 一个临时的数组，专用于getMatrixValue读取矩阵数值

    public boolean touching = false;

    public RectF hitRect = new RectF(); // 一个临时的RectF，用于hitTest

    public BaseImageDecorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public BaseImageDecorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2343, new Class[0], void.class).isSupported) {
            return;
        }
        // Makes sure the framework calls onDraw for this view.
        this.setWillNotDraw(false);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2344, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }

        super.onDraw(canvas);
        // Without a matrix the layer draws in view coordinates, so no save or restore is needed.
        if (this.matrix == null) {
            this.layer.draw(canvas, this.clipRect);
        } else {
            // Restoring to the count taken before save also undoes any saves the layer leaves
            // open, so the concat never carries over to later drawing.
            int layer = canvas.getSaveCount();
            canvas.save();
            if (this.matrix != null) {
                canvas.concat(this.matrix);
            }
            this.layer.draw(canvas, this.clipRect);
            canvas.restoreToCount(layer);
        }
    }

    /**
     * The matrix and clip are stored even when null, and a null matrix switches onDraw to
     * untransformed drawing. For example, a clip 540 px wide over a 1080 px image gives scale 0.5.
     * A null clip or a width of 0 or less leaves the previous scale unchanged.
     */
    public void updateMatrix(Matrix matrix, Rect clipRect, int imageWidth) {
        if (PatchProxy.proxy(new Object[]{matrix, clipRect, new Integer(imageWidth)}, this, changeQuickRedirect, false, 2345,
                new Class[]{Matrix.class, Rect.class, int.class}, void.class).isSupported) {
            return;
        }

        this.matrix = matrix;
        this.clipRect = clipRect;
        if (clipRect != null && imageWidth > 0) {
            this.scale = (float)clipRect.width() / (float)imageWidth;
        }

        this.invalidate();
    }

    @Override
    public Matrix getDecorMatrix() {
        return this.matrix;
    }

    public void selectLayer(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 2346,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        this.layer.select(type);
    }

    public void setBubbles(List<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2347, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }

        // A null list is ignored and keeps the current bubbles. The layer receives the caller's
        // list itself, not this.bubbles.
        if (data != null) {
            this.bubbles.clear();
            this.bubbles.addAll(data);
            this.layer.setBubbles(data);
        }
    }

    @Override
    public float getScaleX(Matrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, this, changeQuickRedirect, false, 2348,
                new Class[]{Matrix.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // Indices 0, 2 and 5 are MSCALE_X, MTRANS_X and MTRANS_Y in the row-major 3x3 value array.
        return this.getMatrixValue(matrix, 0);
    }

    public float getTranslateX(Matrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, this, changeQuickRedirect, false, 2350,
                new Class[]{Matrix.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        return this.getMatrixValue(matrix, 2);
    }

    public float getTranslateY(Matrix matrix) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix}, this, changeQuickRedirect, false, 2351,
                new Class[]{Matrix.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        return this.getMatrixValue(matrix, 5);
    }

    private float getMatrixValue(Matrix matrix, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{matrix, new Integer(index)}, this, changeQuickRedirect,
                false, 2352, new Class[]{Matrix.class, int.class}, float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // Reuses the shared matrixValues buffer rather than allocating; each call overwrites all
        // nine entries.
        matrix.getValues(this.matrixValues);
        return this.matrixValues[index];
    }

    // 用路径围成的区域判断点是否落在路径内
    public boolean containsPoint(Path path, int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, new Integer(x), new Integer(y)}, this,
                changeQuickRedirect, false, 2353, new Class[]{Path.class, int.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Region region = new Region();
        // The clip comes from the path bounds cast to int, which truncates. A bound ending at 50.9
        // clips at 50, so points in that fractional strip fall outside.
        region.setPath(path, new Region((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom));
        return region.contains(x, y);
    }

    public boolean hitTest(BaseBubble bubble, float x, float y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bubble, new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 2354, new Class[]{BaseBubble.class, float.class, float.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // 气泡边界四周各扩大 10 后再判断
        this.hitRect.set(bubble.bounds);
        this.hitRect.left -= 10;
        this.hitRect.top -= 10;
        this.hitRect.right += 10;
        this.hitRect.bottom = this.hitRect.bottom + 10;
        // Touch coordinates are truncated to int, and RectF.contains excludes the right and bottom
        // edges. Bounds (100,100,200,150) grow to (90,90,210,160), so (209.9,120) tests as
        // (209,120) and hits, while x=210 misses. No matrix is applied here, so x and y must
        // already be in the bubbles' coordinate space.
        if(this.hitRect.contains((int)x,(int)y))
            return true;

        return false;
    }
}
