package com.baidu.homework.activity.live.search;

/** The live search page's switches and the look of its history rows. */
public final class SearchConstants {

    private SearchConstants() {
    }

    /** Whether the page shows suggestions while the user types. */
    public static final class Toggles {
        public static boolean enabled = true;

        private Toggles() {
        }
    }

    /** History rows: text size in sp and colour. */
    public static final class Styles {
        public static final float titleSize = 15f;
        public static final int highlightColor = 0xFF333333;

        private Styles() {
        }
    }
}
