/*
 * Serves fixed colors and shape tables for result marks. Each style class exposes one shared
 * provider, and ColorProvider covers the two shared colors; every getter returns its static
 * constant unless the patch proxy supplies a result. The shape arrays are handed out themselves,
 * not copied, so writing into one changes it for every caller.
 */
package com.dradenor.parent.activity.search.widget;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ResultStyles {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 颜色配置项
    public static final ColorProvider colorProvider = new ColorProvider();

    /**
     * Color.parseColor reads these strings as alpha, red, green, blue.
     */
    public static final int PRIMARY_COLOR = Color.parseColor("#FFE4301e");
    /**
     * Same color channels as PRIMARY_COLOR, but with alpha 14 in hex instead of FF.
     */
    public static final int TRANSLUCENT_COLOR = Color.parseColor("#14E4301e");

    // 第一种样式
    public static final class FirstStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * One provider per style; it holds no state of its own.
         */
        public static final FirstStyleProvider PROVIDER = new FirstStyleProvider();

        /**
         * Row 0 holds two values and each later row six; values may be fractional or negative.
         */
        public static final Float[][] SHAPES = {
                {27f, 10f},
                {34f, 2f, 121f, 3f, 123.5f, 21f},
                {125f, 34f, 73.5f, 39.5f, 56f, 39.5f},
                {4f, 39.5f, -4f, 21f, 8f, 13f}
        };

        public static final class FirstStyleProvider {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Returns the shared array itself, so callers must not write into it.
             */
            public final Float[][] getShapes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24570,
                        new Class[0], Float[][].class);
                if (result.isSupported) {
                    return (Float[][]) result.result;
                }
                return SHAPES;
            }
        }
    }

    // 第二种样式
    public static final class SecondStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final SecondStyleProvider PROVIDER = new SecondStyleProvider();

        /**
         * Only SecondStyle has a color of its own; FirstStyle and ThirdStyle offer shapes only.
         */
        public static final int COLOR = Color.parseColor("#FF00962b");

        /**
         * Same layout as FirstStyle.SHAPES: a two-value first row, then two rows of six.
         */
        public static final Float[][] SHAPES = {
                {3f, 19f},
                {4f, 21f, 6f, 26f, 12f, 26f},
                {18f, 26f, 33f, 11f, 43f, 3f}
        };

        public static final class SecondStyleProvider {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Returns COLOR unless the proxy supplies another value.
             */
            public final int getColor() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24571,
                        new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return COLOR;
            }

            public final Float[][] getShapes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24572,
                        new Class[0], Float[][].class);
                if (result.isSupported) {
                    return (Float[][]) result.result;
                }
                return SHAPES;
            }
        }
    }

    // 第三种样式
    public static final class ThirdStyle {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final ThirdStyleProvider PROVIDER = new ThirdStyleProvider();

        /**
         * Same layout again: a two-value first row, then three rows of six.
         */
        public static final Float[][] SHAPES = {
                {24f, 14f},
                {31.5f, 0.5f, 65.5f, -1f, 73f, 13f},
                {82f, 30f, 62f, 58f, 28f, 58f},
                {-2.5f, 58f, -2.5f, 13f, 13f, 13f}
        };

        public static final class ThirdStyleProvider {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Returns the shared array itself, like the other style providers.
             */
            public final Float[][] getShapes() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24573,
                        new Class[0], Float[][].class);
                if (result.isSupported) {
                    return (Float[][]) result.result;
                }
                return SHAPES;
            }
        }
    }

    public static final class ColorProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns TRANSLUCENT_COLOR unless the proxy supplies another value.
         */
        public final int getTranslucentColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24569,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return TRANSLUCENT_COLOR;
        }

        /**
         * Returns PRIMARY_COLOR unless the proxy supplies another value.
         */
        public final int getPrimaryColor() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24568,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return PRIMARY_COLOR;
        }
    }
}
