/*
 * Supplies the item spacing, scroll factor and per-item scale and alpha effect for a pager-style
 * layout manager, by overriding three hooks of ViewPagerLayoutManager. transformItem shrinks a
 * view as it moves away from the center and fades it toward minAlpha, using decoratedSize,
 * centerOffset and itemInterval from the base class. The public tuning fields are read on every
 * call, so a change shows on the next transform.
 */
package com.dradenor.camera.view;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int itemSpace;
    public float maxAlpha;
    public float minAlpha;
    public float minScale;
    public float interval;

    public ScaleLayoutManager(Context context) {
        super(context);
    }

    @Override // com.dradenor.camera.view.ViewPagerLayoutManager
    public final float getScrollFactor() {
        // A zero interval would divide by zero, so the largest float is returned instead;
        // otherwise an interval of 0.5 gives a factor of 2.
        if (this.interval == 0.0f) {
            return Float.MAX_VALUE;
        }
        return 1.0f / this.interval;
    }

    @Override // com.dradenor.camera.view.ViewPagerLayoutManager
    public final float getTotalSpace() {
        // Distance between item starts is the gap plus the decorated item size, e.g. itemSpace 20
        // and size 200 give 220.
        return this.itemSpace + this.decoratedSize;
    }

    @Override // com.dradenor.camera.view.ViewPagerLayoutManager
    public final void transformItem(View view, float targetOffset) {
        if (PatchProxy.proxy(new Object[]{view, new Float(targetOffset)}, this, changeQuickRedirect, false, 12874, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // centerOffset is added here and subtracted again below, so the computed scale depends
        // only on the absolute targetOffset.
        float position = targetOffset + this.centerOffset;
        float scale;
        PatchProxyResult scaleProxy = PatchProxy.proxy(new Object[]{new Float(position)}, this, changeQuickRedirect, false, 12876, new Class[]{Float.TYPE}, Float.TYPE);
        if (scaleProxy.isSupported) {
            scale = ((Float) scaleProxy.result).floatValue();
        } else {
            // Scale shrinks linearly with the distance from the center, capped at one item size
            float abs = Math.abs(position - this.centerOffset);
            int size = this.decoratedSize;
            if (abs - size > 0.0f) {
                abs = size;
            }
            // A zero item size would divide by zero; the view is then left at full scale.
            if (size == 0) {
                scale = 1.0f;
            } else {
                // With minScale 0.8, size 200 and a distance of 50, scale is 1 - 0.2 * 0.25 =
                // 0.95; at 200 or more it bottoms out at 0.8.
                scale = 1.0f - ((1.0f - this.minScale) * (abs / size));
            }
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        float alpha;
        PatchProxyResult alphaProxy = PatchProxy.proxy(new Object[]{new Float(targetOffset)}, this, changeQuickRedirect, false, 12875, new Class[]{Float.TYPE}, Float.TYPE);
        if (alphaProxy.isSupported) {
            alpha = ((Float) alphaProxy.result).floatValue();
        } else {
            // Alpha ramps from maxAlpha at the center to minAlpha at one itemInterval away and
            // stays there; with min 0.5, max 1, interval 100 and offset 40, alpha is 0.8.
            alpha = Math.abs(targetOffset) >= this.itemInterval ? this.minAlpha : this.maxAlpha + (((this.minAlpha - this.maxAlpha) / this.itemInterval) * Math.abs(targetOffset));
        }
        view.setAlpha(alpha);
    }
}
