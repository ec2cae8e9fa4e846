package com.baidu.homework.common.skin.attr;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One skinnable attribute of a view: which attribute ("background", "textColor", "src") and the
 * resource it was given in the layout. Applying it sets that resource on the view again, resolved
 * against the view's current resources, so a changed configuration (e.g. night mode) shows.
 */
public class SkinAttr {

    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";
    public static final String SRC = "src";

    public final String attrName;
    public final int resId;
    public final String resTypeName;

    public SkinAttr(String attrName, int resId, String resTypeName) {
        this.attrName = attrName;
        this.resId = resId;
        this.resTypeName = resTypeName;
    }

    /** Views flagged not to use the skin keep what the layout gave them. */
    public void apply(View view, boolean useSkin) {
        if (!useSkin) {
            return;
        }
        Resources res = view.getResources();
        if (BACKGROUND.equals(attrName)) {
            if ("color".equals(resTypeName)) {
                view.setBackgroundColor(res.getColor(resId));
            } else {
                view.setBackgroundResource(resId);
            }
        } else if (TEXT_COLOR.equals(attrName) && view instanceof TextView) {
            ColorStateList colors = res.getColorStateList(resId);
            ((TextView) view).setTextColor(colors);
        } else if (SRC.equals(attrName) && view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }
}
