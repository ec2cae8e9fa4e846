/*
 * Supplies the search screens' fixed colours and coordinate tables as static constants, plus small
 * provider objects that return those colours. Each provider getter first asks PatchProxy whether a
 * patch has taken over the call, and falls back to the constant only when it has not. Every
 * coordinate table stores an opening x,y pair in its first row and three x,y pairs in each later
 * row.
 */
package com.dradenor.calrevan.search;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CalreVanColors {
    /**
     * Stays null unless a patch is installed, and then the proxies below report isSupported as
     * false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared provider instance, so callers do not need to create their own.
     */
    public static final ColorProvider colors = new ColorProvider();

    public static final int mainColor = Color.parseColor("#FF4A3D");

    /**
     * It has the same RGB as mainColor, with an alpha byte of 0x14 (20 of 255) in front, giving a
     * faint tint of the main colour.
     */
    public static final int translucentColor = Color.parseColor("#14FF4A3D");

    public static final class ColorProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final int getMainColor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ColorProvider.changeQuickRedirect, false, 14932, new Class[0], Integer.TYPE);
            // With no patch, this returns the value parsed once at class load rather than parsing
            // the string on each call.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : mainColor;
        }

        public final int getTranslucentColor() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, ColorProvider.changeQuickRedirect, false, 14933, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : translucentColor;
        }
    }

    public static final class GreenPathTable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final GreenColorProvider INSTANCE = new GreenColorProvider();

        /**
         * It has three rows, one starting pair followed by two rows of three pairs each.
         */
        public static final Float[][] PATH_COORDINATES = {
            new Float[]{3.0f, 19.0f},
            new Float[]{4.0f, 21.0f, 6.0f, 26.0f, 12.0f, 26.0f},
            new Float[]{18.0f, 26.0f, 33.0f, 11.0f, 43.0f, 3.0f}
        };

        public static final int greenColor = Color.parseColor("#08C83C");

        public static final class GreenColorProvider {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final int getGreenColor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, GreenColorProvider.changeQuickRedirect, false, 14935, new Class[0], Integer.TYPE);
                return proxy.isSupported ? ((Integer) proxy.result).intValue() : greenColor;
            }
        }
    }

    public static final class OrangePathTable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final OrangePathHolder INSTANCE = new OrangePathHolder();

        /**
         * It has four rows, so three rows of three pairs follow the start point, and some x values
         * go below zero.
         */
        public static final Float[][] PATH_COORDINATES = {
            new Float[]{24.0f, 14.0f},
            new Float[]{31.5f, 0.5f, 65.5f, -1.0f, 73.0f, 13.0f},
            new Float[]{82.0f, 30.0f, 62.0f, 58.0f, 28.0f, 58.0f},
            new Float[]{-2.5f, 58.0f, -2.5f, 13.0f, 13.0f, 13.0f}
        };

        public static final class OrangePathHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
        }
    }

    public static final class PathTable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final PathTableHolder INSTANCE = new PathTableHolder();

        /**
         * Its x values reach 125, wider than the other two tables, again with one start pair and
         * three rows of three pairs.
         */
        public static final Float[][] PATH_COORDINATES = {
            new Float[]{27.0f, 10.0f},
            new Float[]{34.0f, 2.0f, 121.0f, 3.0f, 123.5f, 21.0f},
            new Float[]{125.0f, 34.0f, 73.5f, 39.5f, 56.0f, 39.5f},
            new Float[]{4.0f, 39.5f, -4.0f, 21.0f, 8.0f, 13.0f}
        };

        public static final class PathTableHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
        }
    }
}
