/*
 * Sets an icon resource and a coloured label on the held ImageView and TextView. Both methods
 * leave everything unchanged when either view or the text is null, or either resource id is 0.
 * Both colour the label before setting the icon. setIconText hides the label when the text is
 * exactly "0", while showIconText always shows it.
 */
package app.ui.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IconTextHolder {
    /**
     * Both views are assigned from outside; until then both setters return without doing anything.
     */
    public ImageView icon;
    public TextView text;
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void setIconText(@DrawableRes int iconResId, @ColorRes int textColorResId, String text) {
        if (PatchProxy.proxy(new Object[]{new Integer(iconResId), text, new Integer(textColorResId)}, this, changeQuickRedirect, false, 7410, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported || icon == null || this.text == null || text == null || iconResId == 0 || textColorResId == 0) {
            return;
        }
        this.text.setTextColor(ContextCompat.getColor(this.text.getContext(), textColorResId));
        // If this check reports the call as handled, the colour has already been applied but the
        // icon and label text are left unchanged.
        if (PatchProxy.proxy(new Object[]{new Integer(iconResId), text}, this, changeQuickRedirect, false, 7409, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || iconResId == 0) {
            return;
        }
        icon.setImageResource(iconResId);
        // Only the literal string "0" hides the label; "00" or " 0" is displayed as text.
        if ("0".equals(text)) {
            this.text.setVisibility(View.GONE);
        } else {
            this.text.setVisibility(View.VISIBLE);
            this.text.setText(text);
        }
    }

    public final void showIconText(@DrawableRes int iconResId, @ColorRes int textColorResId, String text) {
        if (PatchProxy.proxy(new Object[]{new Integer(iconResId), text, new Integer(textColorResId)}, this, changeQuickRedirect, false, 7413, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported || icon == null || this.text == null || text == null || iconResId == 0 || textColorResId == 0) {
            return;
        }
        this.text.setTextColor(ContextCompat.getColor(this.text.getContext(), textColorResId));
        if (PatchProxy.proxy(new Object[]{new Integer(iconResId), text}, this, changeQuickRedirect, false, 7414, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported || iconResId == 0) {
            return;
        }
        icon.setImageResource(iconResId);
        // Unlike setIconText, a text of "0" is shown as it is.
        this.text.setVisibility(View.VISIBLE);
        this.text.setText(text);
    }
}
