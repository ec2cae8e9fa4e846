/*
 * Produces tinted copies of drawables. Three entry points each choose a drawable and one of two
 * color state list resources. All three end in applyTint, which wraps and mutates the drawable
 * before setting the tint. A null context makes the three entry points return null, and each
 * method first defers to a hot patch if one supports the call.
 */
package app.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class TintHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Loads the drawable by id and tints it with the first color state list.
     */
    public static Drawable getTintedDrawable(Context context, int drawableId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Integer.valueOf(drawableId)}, null, changeQuickRedirect, true, 8292, new Class[]{Context.class, Integer.TYPE}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (context == null) {
            return null;
        }
        return applyTint(context.getResources().getDrawable(drawableId), context.getResources().getColorStateList(2131099850));
    }

    public static Drawable tintDrawable(Context context, Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, drawable}, null, changeQuickRedirect, true, 8293, new Class[]{Context.class, Drawable.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (context == null) {
            return null;
        }
        return applyTint(drawable, context.getResources().getColorStateList(2131099850));
    }

    /**
     * Same as tintDrawable, but with the second color state list resource.
     */
    public static Drawable tintDrawableAlt(Context context, Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, drawable}, null, changeQuickRedirect, true, 8296, new Class[]{Context.class, Drawable.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (context == null) {
            return null;
        }
        return applyTint(drawable, context.getResources().getColorStateList(2131099851));
    }

    public static Drawable applyTint(Drawable originalDrawable, ColorStateList tint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originalDrawable, tint}, null, changeQuickRedirect, true, 8298, new Class[]{Drawable.class, ColorStateList.class}, Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        // mutate() gives the drawable its own state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable mutatedDrawable = DrawableCompat.wrap(originalDrawable).mutate();
        // Setting the tint through DrawableCompat on the wrapped drawable also works on API levels
        // without native tinting.
        DrawableCompat.setTintList(mutatedDrawable, tint);
        return mutatedDrawable;
    }
}
