/*
 * Small geometry helpers: read an int from a list of strings by index, turn a RectF into a closed
 * four-corner Path, and build a RectF from a center and a size. Each first offers its arguments to
 * PatchProxy and returns the patched result when supported.
 */
package com.dradenor.parent.whole.utils;

import android.graphics.Path;
import android.graphics.RectF;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.prefs.IntParser;

import java.util.List;

public final class ShapeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShapeUtils() {
    }

    /**
     * Returns 0 for a null list, an index at or past its size, or text that IntParser rejects with
     * NumberFormatException; e.g. a one-element list gives 0 at index 1 without parsing anything.
     */
    public static int parseIntAt(int index, List<String> v) {
        Object[] args = new Object[]{index, v};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Integer.TYPE, List.class};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, true, 31534, types, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else if (v != null && index < v.size()) {
            try {
                return IntParser.parseInt((String)v.get(index));
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Corners go top-left, bottom-left, bottom-right, top-right, which is counterclockwise on a
     * y-down screen; a null rect gives null.
     */
    public static Path toRectPath(RectF r) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{r}, (Object)null, changeQuickRedirect, true, 31533, new Class[]{RectF.class}, Path.class);
        if (proxyResult.isSupported) {
            return (Path)proxyResult.result;
        } else if (r == null) {
            return null;
        } else {
            Path path = new Path();
            path.moveTo(r.left, r.top);
            path.lineTo(r.left, r.bottom);
            path.lineTo(r.right, r.bottom);
            path.lineTo(r.right, r.top);
            path.close();
            return path;
        }
    }

    /**
     * e.g. center (50,40) with size 20x10 gives left 40, top 35, right 60, bottom 45; a negative
     * size gives left greater than right.
     */
    public static RectF centeredRect(float cx, float cy, float w, float h) {
        Object[] args = new Object[]{cx, cy, w, h};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, true, 31536, types, RectF.class);
        if (proxyResult.isSupported) {
            return (RectF)proxyResult.result;
        } else {
            float hw = w / 2.0F;
            float hh = h / 2.0F;
            return new RectF(cx - hw, cy - hh, cx + hw, cy + hh);
        }
    }
}
