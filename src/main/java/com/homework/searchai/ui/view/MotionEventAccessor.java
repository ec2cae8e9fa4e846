/*
 * Reads the x or y coordinate of one pointer in a MotionEvent by calling its getX(int) or
 * getY(int) through reflection instead of directly, returning -1 when no value comes back. The
 * static block only looks up the action constants by reflection and keeps none of the results.
 * TouchZoomDetector uses the two readers as its fallback when the direct pointer reads throw.
 */
package com.homework.searchai.ui.view;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.ReflectionHelper;

public final class MotionEventAccessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Resolves the MotionEvent action constants via reflection; failures are only logged.
    static {
        try {
            ((Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_DOWN")).intValue();
            ((Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_UP")).intValue();
            ((Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_MASK")).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static float getPointerX(MotionEvent motionEvent, int i) {
        Object[] objArr = {motionEvent, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = MotionEvent.class;
        clsArr[1] = Integer.TYPE;
        // If a runtime patch is registered for this method, the patched result is returned and the
        // reflective read below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 5316, clsArr, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Object value;
        try {
            Class<?>[] clsArr2 = new Class[1];
            clsArr2[0] = Integer.TYPE;
            // Reflectively calls motionEvent.getX(i), so pointer index i is passed through
            // unchanged.
            value = ReflectionHelper.invokeMethod(motionEvent, "getX", clsArr2, new Object[]{i});
        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure is logged and turned into a null value, so the method ends up
            // returning -1.0f instead of throwing.
            value = null;
        }
        if (value != null) {
            return ((Float) value).floatValue();
        }
        return -1.0f;
    }

    public static float getPointerY(MotionEvent motionEvent, int i) {
        Object[] objArr = {motionEvent, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = MotionEvent.class;
        clsArr[1] = Integer.TYPE;
        // Same patch check as in getPointerX, under this method's own id.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 5317, clsArr, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        Class<?>[] clsArr2 = new Class[1];
        clsArr2[0] = Integer.TYPE;
        // Unlike getPointerX there is no catch here, so any exception thrown by invokeMethod
        // reaches the caller; only a null result falls through to -1.0f.
        Float f = (Float) ReflectionHelper.invokeMethod(motionEvent, "getY", clsArr2, new Object[]{i});
        if (f != null) {
            return f.floatValue();
        }
        return -1.0f;
    }
}
