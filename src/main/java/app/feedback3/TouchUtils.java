/*
 * Reads per-pointer coordinates from a MotionEvent by calling getX(int) or getY(int) reflectively
 * through ReflectionHelper, and returns -1 when the call yields null. Each accessor first offers
 * the call to the PatchProxy hook. Class initialization also looks up three MotionEvent action
 * constants by reflection.
 */
package app.feedback3;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.prefs.ReflectionHelper;

public final class TouchUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Reads the MotionEvent action constants reflectively; the values are not kept
    static {
        // A failed lookup, or a null value hitting the cast, is only printed, so class
        // initialization still completes.
        try {
            ((Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_DOWN")).intValue();
            ((Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_POINTER_UP")).intValue();
            ((Integer) ReflectionHelper.getStaticField(MotionEvent.class.getName(), "ACTION_MASK")).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static float getPointerX(MotionEvent event, int index) {
        Object[] args = {
                event,
                new Integer(index)
        };
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 5726,
                new Class[]{MotionEvent.class, Integer.TYPE}, float.class);
        if (patchResult.isSupported) {
            return (Float) patchResult.result;
        }
        // The value stays null when the reflective call throws, which makes the result -1.
        Object result = null;

        try {
            result = ReflectionHelper.invokeMethod(event, "getX", new Class[]{Integer.TYPE}, new Object[]{index});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result != null?((Float)result).floatValue() :-1.0F;
    }

    public static float getPointerY(MotionEvent event, int index) {
        Object[] args = {
                event,
                new Integer(index)
        };
        PatchProxyResult patchResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 5727,
                new Class[]{MotionEvent.class, Integer.TYPE}, float.class);
        if (patchResult.isSupported) {
            return (Float) patchResult.result;
        }
        // Exceptions from ReflectionHelper are not caught here and pass on to the caller; only a
        // null result turns into -1.
        Object result = ReflectionHelper.invokeMethod(event, "getY", new Class[]{Integer.TYPE}, new Object[]{index});
        return result != null ? ((Float)result).floatValue() : -1.0F;
    }
}
