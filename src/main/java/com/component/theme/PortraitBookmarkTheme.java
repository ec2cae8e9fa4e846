/*
 * Reuses the 9:16 bookmark theme with portrait size ratios of 0.7 and 0.88 and its own background,
 * and reports the name bookmark_portrait, which ThemeLoader matches.
 */
package com.component.theme;

import org.json.JSONObject;

/**
 * 竖屏书签小组件主题
 */

public class PortraitBookmarkTheme extends Bookmark916Theme {

    public PortraitBookmarkTheme(JSONObject themeJson) {
        super(themeJson);
        // 竖屏样式
        this.widthRatio = 0.7f;
        this.heightRatio = 0.88f;
        this.backgroundName = "book_mark_new_BG";
    }


    @Override
    public String getName() {
        return "bookmark_portrait";
    }
}
