package app.requests;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.RecyclingImageView$LoadCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import e7.j_2;

import n6.q_2;

/**
 * Glide request listener that reports the first success or failure to the builder's callback; both
 * methods return false so Glide still does its own target handling.
 */
public final class ImageLoadListener implements d7.f {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ImageRequestBuilder2 builder;
    public final ImageView imageView;

    public ImageLoadListener(ImageRequestBuilder2 builder, ImageView imageView) {
        this.builder = builder;
        this.imageView = imageView;
    }

    @Override
    public final boolean c(@Nullable q_2 exception, Object model, j_2 target, boolean isFirstResource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{exception, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 860, new Class[]{q_2.class, Object.class, j_2.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The builder's loadStarted flag makes the callback fire at most once per loadInto call,
        // whichever outcome arrives first.
        if (!this.builder.loadStarted) {
            this.builder.loadStarted = true;
            RecyclingImageView$LoadCallback callback = this.builder.callback;
            // The callback's failure handler may itself be patched; only when it is not does
            // onFailure run directly.
            if (!PatchProxy.proxy(new Object[]{this.imageView}, callback, RecyclingImageView$LoadCallback.changeQuickRedirect, false, 463, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                callback.val$a.onFailure(callback.this$0);
            }
            // Scale type is applied only on failure, after the callback, and only when one was
            // set.
            ImageView.ScaleType scaleType = this.builder.scaleType;
            if (scaleType != null) {
                this.imageView.setScaleType(scaleType);
            }
        }
        return false;
    }

    @Override
    public final boolean h(Object resource, Object model, j_2 target, k6.a_2 dataSource, boolean isFirstResource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 861, new Class[]{Object.class, Object.class, j_2.class, k6.a_2.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Non-Drawable resources are ignored and leave loadStarted false, so a later failure can
        // still be reported.
        if (!this.builder.loadStarted && (resource instanceof Drawable)) {
            this.builder.loadStarted = true;
            RecyclingImageView$LoadCallback callback = this.builder.callback;
            Drawable drawable = (Drawable) resource;
            if (!PatchProxy.proxy(new Object[]{drawable, this.imageView}, callback, RecyclingImageView$LoadCallback.changeQuickRedirect, false, 462, new Class[]{Drawable.class, ImageView.class}, Void.TYPE).isSupported) {
                callback.val$a.onSuccess(drawable, callback.this$0);
            }
        }
        return false;
    }
}
