/*
 * Applies a built-in theme to a component json: the theme object's name picks both the bundled
 * config from ThemeJson and the Theme class, then applyProps and applyExtras edit the json in that
 * order. A missing theme object, an unknown name or any thrown error stops the process at that
 * point.
 */
package com.component.theme;

import com.baidu.mobads.annotation.remote.template.ThemeJson;
import com.baidu.mobads.container.l.g;

import org.json.JSONObject;

public class ThemeLoader {

    private final ThemeJson themeJson = new ThemeJson();

    /**
     * 应用主题到组件
     *
     * @param json 响应的json
     */
    public void applyTheme(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject theme = json.optJSONObject("theme");
            if (theme == null) {
                return;
            }
            // optString yields "" for a missing name, which matches no theme and ends the method.
            String themeName = theme.optString("name");
            JSONObject themeJson = loadThemeJson(themeName);
            if (themeJson == null) {
                return;
            }

            // Name and config must both match; e.g. "bookmark_portrait" loads getPortraitBookmark
            // and builds a PortraitBookmarkTheme.
            Theme createdTheme = createTheme(themeName, themeJson);
            if (createdTheme == null) {
                return;
            }
            createdTheme.applyProps(json);
            createdTheme.applyExtras(json);
        } catch (Throwable e) {
            g.b(e);
        }
    }

    /**
     * 按主题名读取内置的主题json配置
     *
     * @param jsonFile 主题名
     * @return 主题json，未知主题返回null
     */
    public JSONObject loadThemeJson(String jsonFile) {
        try {
            if ("bookmark_9_16".equals(jsonFile)) {
                return new JSONObject(themeJson.get916Bookmark());
            } else if ("bookmark_portrait".equals(jsonFile)) {
                return new JSONObject(themeJson.getPortraitBookmark());
            }
        } catch (Throwable e) {
            g.b(e);
        }
        // Unknown names and parse failures both return null.
        return null;
    }

    /**
     * 按主题名实例化主题
     *
     * @param themeName 主题名
     * @param themeJson 主题json
     * @return 主题，未知主题返回null
     */
    public Theme createTheme(String themeName, JSONObject themeJson) {
        if ("bookmark_9_16".equals(themeName)) {
            return new Bookmark916Theme(themeJson);
        } else if ("bookmark_portrait".equals(themeName)) {
            return new PortraitBookmarkTheme(themeJson);
        }
        return null;
    }
}
