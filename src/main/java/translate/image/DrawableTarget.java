package translate.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 继承用户简化重载
 */
public abstract class DrawableTarget<T> extends e7.c<T> {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Intentionally empty; a null drawable is accepted and ignored.
     */
    @Override
    public final void g(@Nullable Drawable drawable) {
    }
}
