package com.baidu.homework.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * An ImageView that shows the image at a URL, loaded with Glide: a placeholder while it loads,
 * an error image when it fails, an optional bitmap transformation (round corners, circle ...)
 * and a {@link BindCallback} told of the outcome. Images decode as RGB_565 unless
 * {@link #highQuality()} asks for full colour.
 */
public class RecyclingImageView extends ImageView {

    /** Told whether a bind showed its image. */
    public interface BindCallback {
        void onSuccess(Drawable drawable, RecyclingImageView view);

        void onError(RecyclingImageView view);
    }

    private String url;
    private boolean highQuality;
    private ScaleType placeholderScaleType;
    private ScaleType errorScaleType;
    private ScaleType loadedScaleType;
    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Decodes the images bound from now on in full colour (ARGB_8888). */
    public RecyclingImageView highQuality() {
        highQuality = true;
        return this;
    }

    /** The scale types for the placeholder, the error image and the loaded image. */
    public void setScaleTypes(ScaleType placeholder, ScaleType error, ScaleType loaded) {
        placeholderScaleType = placeholder;
        errorScaleType = error;
        loadedScaleType = loaded;
    }

    /** Clips what the view draws to a rectangle with corners of this radius (pixels); 0 draws it square. */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    /** The URL of the last bind. */
    public String getUrl() {
        return url;
    }

    public void bind(String url) {
        bind(url, 0, 0);
    }

    public void bind(String url, int placeholder, int error) {
        bind(url, placeholder, error, null);
    }

    public void bind(String url, int placeholder, int error, Transformation<Bitmap> transformation) {
        bind(url, placeholder, error, transformation, null);
    }

    /**
     * Loads the URL into this view. An empty URL shows the error image (through the
     * transformation) and counts as a failure when there is none.
     */
    public void bind(String url, int placeholder, final int error, Transformation<Bitmap> transformation, final BindCallback callback) {
        this.url = url;
        RequestBuilder<Drawable> builder;
        if (TextUtils.isEmpty(url)) {
            if (error == 0) {
                Glide.with(this).clear(this);
                setImageDrawable(null);
                if (callback != null) {
                    callback.onError(this);
                }
                return;
            }
            builder = Glide.with(this).load(error);
        } else {
            builder = Glide.with(this).load(url);
        }
        builder = builder.format(highQuality ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        if (transformation != null) {
            builder = builder.transform(transformation);
        }
        if (placeholderScaleType != null) {
            setScaleType(placeholderScaleType);
        }
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (errorScaleType != null) {
                    setScaleType(errorScaleType);
                }
                if (callback != null) {
                    callback.onError(RecyclingImageView.this);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadedScaleType != null) {
                    setScaleType(loadedScaleType);
                }
                if (callback != null) {
                    callback.onSuccess(resource, RecyclingImageView.this);
                }
                return false;
            }
        }).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
