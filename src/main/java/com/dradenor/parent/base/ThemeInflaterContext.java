/*
 * Wraps a context with R.style.AppTheme and answers "layout_inflater" requests with the inflater
 * in the shared array slot. Views inflated through it therefore use the themed context, and all
 * other services fall through to the wrapper.
 */
package com.dradenor.parent.base;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * 为预加载布局使用的 LayoutInflater 提供带主题的 Context
 */
public final class ThemeInflaterContext extends ContextThemeWrapper {
    public final PreInflateManager.PreloadInflater[] inflaters;

    public ThemeInflaterContext(Context base, PreInflateManager.PreloadInflater[] inflaters) {
        super(base, R.style.AppTheme);
        this.inflaters = inflaters;
    }


    @Override
    public Object getSystemService(String name) {
        if ("layout_inflater".equals(name)) {
            // Returns null while the slot has not yet been filled.
            return inflaters[0];
        }
        return super.getSystemService(name);
    }
}
