/*
 * Overlays CorrectionResult.ExpArea areas on the image shown by its children and maps taps onto
 * them. An AreaDrawer holds the areas, the scale and two icons. setMatrixAndBounds stores the
 * image's matrix and bounds and resizes the icons. dispatchDraw paints the areas over the children
 * through that matrix, and onSingleTab maps each area through the same matrix to find the one
 * under a tap. Call setImgScale before setMatrixAndBounds, because the icon size comes from the
 * scale at that moment.
 */
package com.dradenor.parent.activity.search.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.photo.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

import app.prefs.BitmapUtils;
import app.search.image.CorrectionResult;

public class ImageDecorContainer extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bounds width over image width, last computed in setMatrixAndBounds; it reaches the drawer
     * only when a matrix is set.
     */
    private float mCurrentScale;
    private AreaDrawer mDrawHelper;
    private Rect mDrawableBound;
    /**
     * Null when no matrix was given or it was the identity; dispatchDraw and onSingleTab then use
     * drawable coordinates unchanged.
     */
    private Matrix mDrawableMatrix;
    private AreaTabListener mTabListener;

    public ImageDecorContainer(Context context) {
        this(context, null);
    }

    public ImageDecorContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageDecorContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24803, new Class[0], Void.TYPE).isSupported) {
            setWillNotDraw(false);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.mDrawHelper = AreaDrawer.create(getContext());
        }
    }

    public void setMatrixAndBounds(Matrix matrix, Rect bounds, int imgWidth, int imgHeight) {
        if (!PatchProxy.proxy(new Object[]{matrix, bounds, Integer.valueOf(imgWidth), Integer.valueOf(imgHeight)}, this, changeQuickRedirect, false, 24805, new Class[]{Matrix.class, Rect.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // An identity matrix is dropped so drawing takes the direct path, without save and
            // concat.
            if (matrix != null && matrix.isIdentity()) {
                matrix = null;
            }
            Context context = this.mDrawHelper.context;
            // Icon resizing runs under AreaDrawer's own redirect; a supported result skips it and
            // leaves the icons as they were.
            if (!PatchProxy.proxy(new Object[]{Integer.valueOf(imgHeight)}, this.mDrawHelper, AreaDrawer.changeQuickRedirect, false, 24532, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                int height = this.mDrawHelper.scale;
                if (height > 0) {
                    // Height is divided by the drawer scale when one is set: 1200 at scale 4 gives
                    // 300.
                    imgHeight /= height;
                }
                if (imgHeight > 0) {
                    // Icons are 66% of the scaled height, capped at AreaDrawer.maxSize; a height
                    // of 300 gives 198.
                    int d = Math.round(0.66f * ((float) imgHeight));
                    int maxSize = AreaDrawer.maxSize;
                    int side = d > maxSize ? maxSize : d;
                    try {
                        this.mDrawHelper.rightIcon = BitmapUtils.loadBitmap(context, 2131232518, side, side);
                    } catch (OutOfMemoryError e) {
                    }
                    try {
                        this.mDrawHelper.leftIcon = BitmapUtils.loadBitmap(context, 2131232520, side, side);
                    } catch (OutOfMemoryError e2) {
                    }
                }
            }
            this.mDrawableMatrix = matrix;
            this.mDrawableBound = bounds;
            if (bounds != null && imgWidth > 0) {
                // Drawn over natural width, e.g. 540 px bounds for a 1080 px image gives 0.5; left
                // unchanged when bounds are null or the width is not positive.
                this.mCurrentScale = ((float) bounds.width()) / ((float) imgWidth);
            }
            invalidate();
        }
    }

    public void setImgScale(int scale) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(scale)}, this, changeQuickRedirect, false, 24806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            AreaDrawer areaDrawer = this.mDrawHelper;
            // Zero or negative scales are ignored, keeping the previous one.
            if (scale > 0) {
                areaDrawer.scale = scale;
            }
        }
    }

    public void setData(List<CorrectionResult.ExpArea> areas) {
        // A null list is ignored, so the earlier areas stay set; neither case invalidates, so the
        // next draw picks them up.
        if (!PatchProxy.proxy(new Object[]{areas}, this, changeQuickRedirect, false, 24807, new Class[]{List.class}, Void.TYPE).isSupported && areas != null) {
            this.mDrawHelper.setAreas(areas);
        }
    }

    public void setOnDecorTabListener(AreaTabListener decorTabListener) {
        this.mTabListener = decorTabListener;
    }

    public AreaTabListener geOnDecorTabtListener() {
        return this.mTabListener;
    }

    public void onSingleTab(float x, float y) {
        RectF area;
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 24808, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            Rect bound = this.mDrawableBound;
            ArrayList<CorrectionResult.ExpArea> areas = this.mDrawHelper.areas;
            // No area can be hit until both bounds and areas exist.
            if (bound != null && areas != null) {
                for (int i = 0; i < areas.size(); i++) {
                    CorrectionResult.ExpArea expArea = areas.get(i);
                    // Only areas passing needsAnalysis can be tapped, but the index passed on
                    // still counts every area in the list.
                    if (BitmapRegionCropper.needsAnalysis(expArea)) {
                        AreaDrawer areaDrawer = this.mDrawHelper;
                        CorrectionResult.Rect2 rect = expArea.areasRect;
                        // The drawer's reusable RectF is overwritten for each area, so area
                        // aliases it and mapRect changes it in place.
                        RectF areaRect = areaDrawer.roundRect;
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{rect, bound}, areaDrawer, AreaDrawer.changeQuickRedirect, false, 24530, new Class[]{CorrectionResult.Rect2.class, Rect.class}, RectF.class);
                        if (result.isSupported) {
                            area = (RectF) result.result;
                        } else {
                            areaRect.set(areaDrawer.computeAreaRect(rect, areaDrawer.currentRect, bound, BitmapRegionCropper.getBitmapWidth(areaDrawer.leftIcon)));
                            area = areaRect;
                        }
                        if (this.mDrawableMatrix != null) {
                            // Maps the rect from drawable coordinates into view coordinates, the
                            // space that x and y are in.
                            this.mDrawableMatrix.mapRect(area);
                        }
                        // The first matching area in list order wins, and the search stops there
                        // even without a listener.
                        if (area.contains(x, y)) {
                            AreaTabListener listener = this.mTabListener;
                            if (listener != null) {
                                listener.onAreaTab(areas, i, this.mDrawHelper.scale);
                                return;
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override // android.view.ViewGroup
    public void dispatchDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24804, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Children draw first, so the areas land on top of the image.
            super.dispatchDraw(canvas);
            if (this.mDrawableMatrix == null) {
                this.mDrawHelper.drawAreas(canvas, this.mDrawableBound);
                return;
            }
            // Restoring to the saved count undoes the concat even if drawing pushed more saves.
            int count = canvas.getSaveCount();
            canvas.save();
            if (this.mDrawableMatrix != null) {
                canvas.concat(this.mDrawableMatrix);
                // The drawer receives the bounds-to-image scale only on this path.
                this.mDrawHelper.changeScale(this.mCurrentScale);
            }
            this.mDrawHelper.drawAreas(canvas, this.mDrawableBound);
            canvas.restoreToCount(count);
        }
    }
}
