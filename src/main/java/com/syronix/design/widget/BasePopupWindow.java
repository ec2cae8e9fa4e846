package com.syronix.design.widget;

import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The design library's popup window: as wide as asked (a size in pixels, or MATCH_PARENT -1 /
 * WRAP_CONTENT -2) and as high as the screen below its anchor, so a menu's dimmed layer covers it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(int width) {
        super(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
