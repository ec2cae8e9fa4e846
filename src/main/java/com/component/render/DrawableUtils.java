/*
 * Builds colors, bitmaps and drawables for rendered views. withAlpha packs a 0..1 alpha into the
 * top byte of an ARGB color, and createBackground reuses it for the fill, the stroke and the
 * gradient stops. createBackground reads a style JSON, picks a shape, and passes the colors,
 * stroke and pixel radii to createGradientDrawable, which wraps them in a RatioCornerDrawable.
 * resolveRatio turns a signed ratio into a length and is what RatioCornerDrawable uses for its
 * corner radius. cropAndBlurBitmap stands apart: it center-crops and scales a bitmap, then can
 * blur it with RenderScript.
 */
package com.component.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;

import com.baidu.mobads.container.util.bs_2;
import com.component.views.attributes.ViewAttributes;

public class DrawableUtils {
    /**
     * Alpha is clamped to [0, 1], scaled to 0..255 and rounded, and the color's own alpha byte is
     * discarded. Example: alpha 0.5 gives (int)(127.5 + 0.5) = 128, so 0x00FF0000 becomes
     * 0x80FF0000.
     */
    public static int withAlpha(int color, float alpha) {
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        return (0x00FFFFFF & color) | (((int) (alpha * 0xFF + 0.5F)) << 24);
    }

    /**
     * Returns null for a missing or recycled input, or when any step throws; otherwise returns the
     * result of Bitmap.createBitmap, which is blurred in place when needBlur is set and the blur
     * path runs.
     */
    public static Bitmap cropAndBlurBitmap(Context c,
                                           Bitmap input,
                                           RectF dstF,
                                           int sameRatio,
                                           float scale,
                                           boolean needBlur) {
        try {
            if (input == null || input.isRecycled()) {
                return null;
            }
            Matrix matrix = new Matrix();

            float dx = 0;
            float dy = 0;

            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            if (dstF != null) {
                float dstWidth = dstF.width();
                float dstHeight = dstF.height();
                if (inputWidth > 0 && inputHeight > 0) {
                    if (sameRatio == 1) {
                        float sx;
                        float sy;
                        // The cross-multiplied test means the input is wider in proportion than
                        // the destination. Height fits exactly, and the extra width is split into
                        // equal left and right crops of dx. Example: input 200x100 and destination
                        // 100x100 give 20000 > 10000, sx = sy = 1 and dx = round(100 * 0.5) = 50,
                        // so the crop keeps the middle 100x100.
                        if (inputWidth * dstHeight > dstWidth * inputHeight) {
                            sy = dstHeight / inputHeight;
                            sx = sy;
                            dx = Math.round((inputWidth - dstWidth / sx) * 0.5f);
                        } else {
                            sx = dstWidth / inputWidth;
                            sy = sx;
                            dy = Math.round((inputHeight - dstHeight / sy) * 0.5f);
                        }
                        matrix.setScale(sx, sy);
                    } else {
                        // When sameRatio is not 1, the axes scale independently, so the whole
                        // input is stretched to the destination size and nothing is cropped.
                        matrix.setScale(dstWidth / inputWidth, dstHeight / inputHeight);
                    }
                }
            }

            // The extra scale is applied after the fit scale, so the output is the destination
            // size times scale. With a null dstF, only this scale applies to the uncropped input.
            if (scale > 0) {
                matrix.postScale(scale, scale);
            }

            // dx and dy are removed from both sides, so the source region stays centered. The
            // matrix then scales that region, and the filter flag smooths it.
            Bitmap cropped = Bitmap.createBitmap(input, (int) dx, (int) dy,
                    inputWidth - (int) dx * 2,
                    inputHeight - (int) dy * 2,
                    matrix, true);
            if (!needBlur) {
                return cropped;
            }

            // ScriptIntrinsicBlur exists from API 17 (JELLY_BEAN_MR1). When the value compared
            // here is below that, the cropped bitmap is returned without blur.
            if (com.baidu.mobads.container.util.x_2.a(null).a() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return cropped;
            }

            RenderScript rs = RenderScript.create(c);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation alloc = Allocation.createFromBitmap(rs, cropped);
            Allocation output = Allocation.createTyped(rs, alloc.getType());
            // The intrinsic accepts radii up to 25. The blurred output allocation is copied back
            // into the cropped bitmap, so that same object is returned.
            blur.setRadius(9.5f);
            blur.setInput(alloc);
            blur.forEach(output);
            output.copyTo(cropped);

            rs.destroy();

            return cropped;
        } catch (Throwable throwable) {
            // Any failure, including RenderScript errors, is handed to bs_2, and the method then
            // falls through to return null.
            bs_2.a().a(throwable);
        }
        return null;
    }

    /**
     * Create a background drawable from the context and defined JSON values
     *
     * @param context   context
     * @param settings  values definition need
     * @return Drawable
     * @see ViewAttributes.ElementStyleValues#getJson()
     */
    public static Drawable createBackground(Context context, ViewAttributes.ElementStyleValues settings) {

        // Missing settings or an empty JSON give no background at all, so callers must handle
        // null.
        if (settings == null || (settings.getJson().length() <= 0)) {
            return null;
        }

        // shape
        String shape = settings.getShapeType("round_rect");

        // solid
        int solid = settings.getColor(Color.WHITE);
        float alpha = settings.getAlpha(1f);
        // Presence is tested on the raw JSON, because the getters fall back to defaults. When
        // neither alpha nor color is given, the fill becomes fully transparent, so a style that
        // defines only a stroke draws just the outline.
        boolean alphaSet = !(TextUtils.isEmpty(settings.getJson().optString("alpha", "")));
        boolean colorSet = !(TextUtils.isEmpty(settings.getJson().optString("color", "")));
        if (!alphaSet && !colorSet) {
            alpha = 0;
        }
        solid = withAlpha(solid, alpha);

        // stroke
        int strokeWidth = DisplayUtils.dpToPx(context, settings.getStrokeWidth(0));
        int strokeColor = withAlpha(settings.getStrokeColor(Color.WHITE), settings.getStrokeAlpha(1F));

        // gradient start/ end color
        int[] colors = new int[]{solid};
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        // Gradient type 1 runs top to bottom and type 2 left to right, each from the start color
        // to the end color with its own alpha. Any other type keeps the single solid color, which
        // createGradientDrawable applies with setColor.
        if (settings.getGradientType() == 1) {
            colors = new int[]{
                    withAlpha(settings.getStartColor(Color.WHITE), settings.getStartAlpha(1F)),
                    withAlpha(settings.getEndColor(Color.WHITE), settings.getEndAlpha(1F))
            };
        } else if (settings.getGradientType() == 2) {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
            colors = new int[]{
                    withAlpha(settings.getStartColor(Color.WHITE), settings.getStartAlpha(1F)),
                    withAlpha(settings.getEndColor(Color.WHITE), settings.getEndAlpha(1F))
            };
        }

        // use {@link GradientDrawable}
        if ("round_rect".equals(shape)) {
            float[] radii = settings.getCornerRadii(new float[8]);
            // The default of -2 lies outside [-1, 1], so RatioCornerDrawable ignores it and only
            // the fixed radii apply.
            float cornerRatio = settings.getCornerRatio(-2F);
            // radii shorter than 8 entries fall back to zeros; all radii dp -> px
            {
                int grid = 8;
                float[] newRadii;
                // A shorter array is replaced rather than padded, so all eight entries become
                // zero. A full array is converted in place, and because dpToPx returns an int,
                // each radius ends up in whole pixels.
                if (radii.length < grid) {
                    newRadii = new float[grid];
                } else {
                    newRadii = radii;
                }
                for (int k = 0; k < grid; k++) {
                    newRadii[k] = DisplayUtils.dpToPx(context, newRadii[k]);
                }
                radii = newRadii;
            }
            return createGradientDrawable(
                    GradientDrawable.RECTANGLE, orientation, colors, strokeColor, strokeWidth, radii, cornerRatio);
        } else if ("oval".equals(shape)) {
            // Ovals get no radii and the out-of-range ratio -2, so no ratio radius is applied.
            return createGradientDrawable(
                    GradientDrawable.OVAL, orientation, colors, strokeColor, strokeWidth, null, -2F);
        } else if ("triangle".equals(shape)) {
            // The triangle drawable receives only the solid color; the stroke and gradient
            // settings are not used for it.
            return new GalleryClickTask(solid);
        }

        // An unknown shape name yields no background.
        return null;
    }

    /**
     * The colors array goes to the constructor as gradient stops. cornerRatio lets
     * RatioCornerDrawable derive a corner radius from its own bounds when the outline is
     * requested.
     */
    public static Drawable createGradientDrawable(
            int shape,
            GradientDrawable.Orientation orientation,
            int[] colors,
            int strokeColor,
            int strokeWidth,
            float[] radii,
            float cornerRatio) {
        if (colors == null) {
            colors = new int[]{Color.WHITE};
        }
        GradientDrawable gd = new RatioCornerDrawable(orientation, colors, cornerRatio);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // Set single color
        if (colors.length == 1) {
            // A one-element array cannot form a gradient, so that color is set as a solid fill
            // instead.
            gd.setColor(colors[0]);
        }

        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, strokeColor);
        }

        gd.setShape(shape);

        // Set radii
        if (shape == GradientDrawable.RECTANGLE && radii != null && radii.length >= 8) {
            // GradientDrawable reads radii as four x/y pairs (top-left, top-right, bottom-right,
            // bottom-left), so eight values are required; ovals skip them.
            gd.setCornerRadii(radii);
        }

        return gd;
    }

    /**
     * A negative ratio measures against parentWidth, and a zero or positive one against
     * parentHeight. A negative ratio with no positive width also falls back to height.
     * Out-of-range or NaN ratios, or no usable dimension, return error. Example: with width 200
     * and height 100, ratio -0.5 gives 100, 0.5 gives 50, and 1.5 gives error.
     */
    public static float resolveRatio(float parentWidth, float parentHeight, float ratio, float error) {
        if (!(ratio >= -1 && ratio <= 1)) {
            return error;
        }
        if (ratio < 0 && parentWidth > 0) {
            return Math.abs(ratio) * parentWidth;
        }
        if (parentHeight > 0) {
            return Math.abs(ratio) * parentHeight;
        }
        return error;
    }
}
