/*
 * An abstract Glide CustomTarget whose subclasses don't need to handle onLoadCleared, because it
 * is a final no-op here.
 */
package translate.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 继承用户简化重载
 */
public abstract class DrawableTarget<T> extends CustomTarget<T> {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public final void onLoadCleared(@Nullable Drawable drawable) {
    }
}
