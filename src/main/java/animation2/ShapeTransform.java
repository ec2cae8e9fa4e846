/*
 * Bundles the animated parts of a transform, with both skew parts optional, into a ContentModel.
 * All seven fields are final and assigned once in the constructor, and the model creates no
 * drawable content of its own.
 */
package animation2;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import content.Content;
import layer.Layer;
import model.ContentModel;
import render.Renderer;

public final class ShapeTransform implements ContentModel {
    public final com.google.jtm.internal.d anchor;
    public final KeyframeProvider<PointF, PointF> position;
    public final ScaleAnimation scale;
    public final FloatAnimation rotation;
    public final OpacityAnimation opacity;
    @Nullable
    public final FloatAnimation skewAngle;
    @Nullable
    public final FloatAnimation skewAxis;

    public ShapeTransform(com.google.jtm.internal.d anchor,
                          KeyframeProvider<PointF, PointF> position,
                          ScaleAnimation scale, FloatAnimation rotation,
                          OpacityAnimation opacity,
                          @Nullable FloatAnimation skewAngle,
                          @Nullable FloatAnimation skewAxis) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skewAngle = skewAngle;
        this.skewAxis = skewAxis;
    }

    @Nullable
    @Override
    public final Content createAnimation(Renderer renderer, Layer layer) {
        // Always returns null, whatever the renderer and layer, so the transform's values are
        // reachable only through its public fields.
        return null;
    }
}
