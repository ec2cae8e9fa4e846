/*
 * Reads a pointer's X or Y coordinate from a MotionEvent through ReflectionHelper calls to
 * getX(int) and getY(int), returning -1 when the call yields null. A static initializer looks up
 * three MotionEvent action constants by name and prints the stack trace if a lookup fails. Each
 * getter first defers to PatchProxy and returns its result when supported.
 */
package com.dradenor.parent.whole.utils;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import app.prefs.ReflectionHelper;

public final class MotionEventCompat2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MotionEventCompat2() {
    }

    static {
        try {
            ((Integer)ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_DOWN")).intValue();
            ((Integer)ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_UP")).intValue();
            ((Integer)ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_MASK")).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If invokeMethod throws, the exception is printed and -1 is returned, as it is for a null
     * result, so that value cannot be told apart from a real coordinate of -1.
     */
    public static float getPointerX(MotionEvent event, int pointerIndex) {
        Object[] args = new Object[]{event, pointerIndex};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{MotionEvent.class, Integer.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, true, 31516, types, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float)proxyResult.result;
        } else {
            Object value = null;

            try {
                value = ReflectionHelper.invokeMethod(event, "getX", new Class[]{Integer.TYPE}, new Object[]{pointerIndex});
            } catch (Exception e) {
                e.printStackTrace();
            }

            return (Float)value != null ? (Float)value : -1.0F;
        }
    }

    /**
     * Nothing is caught here, unlike getPointerX, so anything invokeMethod throws reaches the
     * caller; a null result still gives -1.
     */
    public static float getPointerY(MotionEvent event, int pointerIndex) {
        Object[] args = new Object[]{event, pointerIndex};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] types = new Class[]{MotionEvent.class, Integer.TYPE};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, (Object)null, redirect, true, 31517, types, Float.TYPE);
        if (proxyResult.isSupported) {
            return (Float)proxyResult.result;
        } else {
            Float value = (Float)ReflectionHelper.invokeMethod(event, "getY", new Class[]{Integer.TYPE}, new Object[]{pointerIndex});
            return value != null ? value : -1.0F;
        }
    }
}
