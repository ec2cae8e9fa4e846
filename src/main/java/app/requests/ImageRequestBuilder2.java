/*
 * Mutable holder of image-load settings that turns them into one Glide request for an ImageView.
 * Callers get an instance from create, set the public fields, then call loadInto. Each setting is
 * applied only when it differs from its default. loadInto clears loadStarted, checks that the
 * view's context can load, and builds the request step by step. It attaches an ImageLoadListener
 * when a callback is present, and that listener later sets loadStarted again.
 */
package app.requests;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.net.RecyclingImageView$LoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageRequestBuilder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When null, loadInto attaches no listener, so no outcome is reported.
     */
    public RecyclingImageView$LoadCallback callback;
    public String url;

    public int errorResId;
    public int placeholderResId;
    /**
     * Must not be null, because loadInto switches on it. Only ARGB_8888 selects the 8888 decode
     * format, and every other config gives RGB_565.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    /**
     * Both sizes must be above zero for an override to apply: 200 by 300 is used, while 200 by -1
     * or the default -1 pair leaves Glide's own sizing.
     */
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public Transformation<Bitmap> transformation;

    /**
     * Applied to the view only when placeholderResId is non-zero, and before the load starts.
     */
    public ImageView.ScaleType placeholderScaleType;

    /**
     * Cleared at the start of each loadInto and set by ImageLoadListener on the first result.
     */
    public boolean loadStarted;

    public Key signature;

    /**
     * Selects the Glide crop: CENTER_CROP and CENTER_INSIDE map directly, any other non-null value
     * gives fitCenter, and null adds no crop.
     */
    public ImageView.ScaleType fitType;

    /**
     * Set on the view only after a failed load.
     */
    public ImageView.ScaleType scaleType;

    public ImageRequestBuilder2() {
    }

    public static ImageRequestBuilder2 create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 855, new Class[0], ImageRequestBuilder2.class);
        return proxy.isSupported ? (ImageRequestBuilder2) proxy.result : new ImageRequestBuilder2();
    }

    public final void loadInto(ImageView imageView) {
        if (!PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 856, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            // If a patch takes id 857, which receives a null Fragment, the whole body below is
            // skipped.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageView, null}, this, changeQuickRedirect, false, 857, new Class[]{ImageView.class, Fragment.class}, RequestBuilder.class);
            if (proxy.isSupported) {
                return;
            }
            // Reset before anything else, so a listener from this load can report even if an
            // earlier load on this builder already reported.
            this.loadStarted = false;
            Context context = imageView.getContext();
            // Only load while the context is usable: not null and not a finishing or destroyed activity
            PatchProxyResult contextProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 859, new Class[]{Context.class}, Boolean.TYPE);
            boolean canLoad;
            if (contextProxy.isSupported) {
                canLoad = ((Boolean) contextProxy.result).booleanValue();
            } else if (context != null) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // A finishing or destroyed activity yields canLoad false, and then nothing is
                    // set on the view, not even the placeholder.
                    canLoad = !(activity.isFinishing() || activity.isDestroyed());
                } else {
                    // Contexts that are not activities, such as an application context, always
                    // pass.
                    canLoad = true;
                }
            } else {
                canLoad = false;
            }
            if (canLoad) {
                RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(this.url);
                int errorRes = this.errorResId;
                // Zero means unset for both resource ids, so by default no error or placeholder
                // drawable is requested.
                if (errorRes != 0) {
                    request.error(errorRes);
                }
                if (this.placeholderResId != 0) {
                    ImageView.ScaleType scaleType = this.placeholderScaleType;
                    if (scaleType != null) {
                        imageView.setScaleType(scaleType);
                    }
                    request.placeholder(this.placeholderResId);
                }
                Key signature = this.signature;
                if (signature != null) {
                    request.signature(signature);
                }
                int width = this.overrideWidth;
                if (width > 0) {
                    int height = this.overrideHeight;
                    if (height > 0) {
                        request.override(width, height);
                    }
                }
                Bitmap.Config config = this.bitmapConfig;
                switch (config) {
                    case ARGB_8888:
                        request.format(DecodeFormat.PREFER_ARGB_8888);
                        break;
                    default:
                        request.format(DecodeFormat.PREFER_RGB_565);
                        break;
                }
                ImageView.ScaleType scaleType2 = this.fitType;
                if (scaleType2 != null) {
                    switch (scaleType2) {
                        case CENTER_CROP:
                            request.centerCrop();
                            break;
                        case CENTER_INSIDE:
                            request.centerInside();
                            break;
                        default:
                            request.fitCenter();
                            break;
                    }
                }
                Transformation<Bitmap> transformation = this.transformation;
                if (transformation != null) {
                    request.transform(transformation);
                }
                PatchProxyResult strategyProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 858, new Class[0], DiskCacheStrategy.class);
                // Uses the strategy AUTOMATIC unless a patch supplies another.
                request.diskCacheStrategy(strategyProxy.isSupported ? (DiskCacheStrategy) strategyProxy.result : DiskCacheStrategy.AUTOMATIC);
                // Without a callback no listener is attached, so loadStarted stays false for this
                // load.
                if (this.callback != null) {
                    request.listener(new ImageLoadListener(this, imageView));
                }
                // Starts the load into the view; nothing is returned to the caller.
                request.into(imageView);
            }
        }
    }
}
