/*
 * Tints drawables with the title bar icon color selector. The drawable can come from a resource id
 * or be passed in directly; both paths share applyTint for the tinting itself.
 */
package com.syronix.design.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.syronix.design.R;

/**
 *desc tint工具
 */
public class TintUtils {

    public static Drawable getTintedDrawable(Context context, int resId) {
        // A null context gives null instead of a drawable.
        if (context == null) return null;
        Drawable icon = context.getResources().getDrawable(resId);
        ColorStateList icon_tint = context.getResources().getColorStateList(R.color.common_ui_titlebar_icon_template_selector);
        return applyTint(icon, icon_tint);
    }

    public static Drawable tintDrawable(Context context, Drawable icon) {
        if (context == null) return null;
        ColorStateList icon_tint = context.getResources().getColorStateList(R.color.common_ui_titlebar_icon_template_selector);
        return applyTint(icon, icon_tint);
    }

    public static Drawable applyTint(Drawable icon, ColorStateList tint) {
        // Callers must use the returned drawable, which is the wrapped one, not the one passed in.
        // mutate gives it its own state, so the tint does not spread to other drawables loaded
        // from the same resource.
        Drawable ret = DrawableCompat.wrap(icon);
        ret = ret.mutate();
        DrawableCompat.setTintList(ret, tint);
        return ret;
    }
}
