package com.baidu.homework.common.skin.attr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the skinnable attributes of a view being inflated: those of {@link SkinAttr} whose layout
 * value is a resource reference ("@color/..", "@drawable/..").
 */
public class SkinAttrParser {

    public static List<SkinAttr> parse(AttributeSet attrs, Context context, View view) {
        List<SkinAttr> result = new ArrayList<>();
        if (attrs == null) {
            return result;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (!SkinAttr.BACKGROUND.equals(name) && !SkinAttr.TEXT_COLOR.equals(name)
                    && !SkinAttr.SRC.equals(name)) {
                continue;
            }
            String value = attrs.getAttributeValue(i);
            if (value == null || !value.startsWith("@")) {
                continue;
            }
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (resId == 0) {
                continue;
            }
            try {
                String type = context.getResources().getResourceTypeName(resId);
                if ("color".equals(type) || "drawable".equals(type) || "mipmap".equals(type)) {
                    result.add(new SkinAttr(name, resId, type));
                }
            } catch (Exception e) {
                // a reference the resources can't name is left as the layout set it
            }
        }
        return result;
    }
}
