/*
 * Glide request listener that reports the first outcome of a load to the builder's
 * RecyclingImageView$LoadCallback. It shares the builder's loadStarted flag, which loadInto clears
 * before each load. Whichever of failure or success runs first sets the flag, so the callback
 * hears about a load at most once. Both methods return false, which leaves Glide to update the
 * target as usual.
 */
package app.requests;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView$LoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Drawable> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The builder whose callback, scaleType and loadStarted flag this listener reads and writes.
     */
    public final ImageRequestBuilder2 builder;
    public final ImageView imageView;

    public ImageLoadListener(ImageRequestBuilder2 builder, ImageView imageView) {
        this.builder = builder;
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exception, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 860, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Skipped once loadStarted is set, for example when a success was already reported for
        // this load.
        if (!this.builder.loadStarted) {
            this.builder.loadStarted = true;
            RecyclingImageView$LoadCallback callback = this.builder.callback;
            // The callback's failure handler may itself be patched; only when it is not does
            // onError run directly.
            if (!PatchProxy.proxy(new Object[]{this.imageView}, callback, RecyclingImageView$LoadCallback.changeQuickRedirect, false, 463, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                callback.val$a.onError(callback.this$0);
            }
            // After a failure the view takes the builder's scaleType, if one is set; a success
            // leaves the scale type alone.
            ImageView.ScaleType scaleType = this.builder.scaleType;
            if (scaleType != null) {
                this.imageView.setScaleType(scaleType);
            }
        }
        // Returning false lets Glide still notify the target of the failure.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 861, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The instanceof test also rejects a null resource, so a null result reports nothing and
        // leaves loadStarted false.
        if (!this.builder.loadStarted && (resource instanceof Drawable)) {
            this.builder.loadStarted = true;
            RecyclingImageView$LoadCallback callback = this.builder.callback;
            Drawable drawable = (Drawable) resource;
            // As with failures, onSuccess runs directly only when no patch takes id 462 on the
            // callback.
            if (!PatchProxy.proxy(new Object[]{drawable, this.imageView}, callback, RecyclingImageView$LoadCallback.changeQuickRedirect, false, 462, new Class[]{Drawable.class, ImageView.class}, Void.TYPE).isSupported) {
                callback.val$a.onSuccess(drawable, callback.this$0);
            }
        }
        return false;
    }
}
