/*
 * A two-argument Kotlin function that builds a ViewGroup.LayoutParams from a boxed width and
 * height. Special values such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) pass straight through.
 */
package ad.splash;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function2;

public final class LayoutParamsFactory implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object widthValue, Object heightValue) {
        // Both arguments must be Integer: unboxing null throws NullPointerException, and any other
        // type fails the cast.
        int width = (Integer) widthValue;
        int height = (Integer) heightValue;
        Object[] args = {new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect = AdLayoutHelper.changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, changeQuickRedirect, true, 2780, new Class[]{intType, intType}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (ViewGroup.LayoutParams) proxy.result;
        }
        return new ViewGroup.LayoutParams(width, height);
    }
}
