package com.baidu.homework.common.skin.attr;

import android.view.View;

import java.util.List;

/**
 * A view together with its skinnable attributes, so the skin can be applied to it again later.
 */
public class SkinView {

    public final View view;
    public final List<SkinAttr> attrs;

    public SkinView(View view, List<SkinAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    public void addAttrs(List<SkinAttr> skinAttrs) {
        attrs.addAll(skinAttrs);
    }

}
