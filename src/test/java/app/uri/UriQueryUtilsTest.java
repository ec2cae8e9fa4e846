/*
 * Tests UriQueryUtils' typed query readers with their fallbacks, and its static
 * changeQuickRedirect hook. When a ChangeQuickRedirect is set and its isSupport accepts a method's
 * signature, accessDispatch's result is returned instead of the method's own. The hook is static,
 * so @After clears it.
 */
package app.uri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UriQueryUtilsTest {

    @After
    public void clearPatch() {
        UriQueryUtils.changeQuickRedirect = null;
    }

    @Test
    public void readsParametersWithTheirFallbacks() {
        Uri uri = Uri.parse("app://parent/index/tab?tab=3&name=math&neg=-5&flag=1");
        assertEquals("math", UriQueryUtils.getStringParam(uri, "name"));
        assertEquals("", UriQueryUtils.getStringParam(uri, "missing"));
        // mailto:x is an opaque Uri, on which Android's getQueryParameter throws, yet the helper
        // still returns an empty string.
        assertEquals("", UriQueryUtils.getStringParam(Uri.parse("mailto:x"), "name"));
        assertEquals(3, UriQueryUtils.getIntParam(uri, "tab", 0));
        // neg=-5 is present, but the default 7 comes back, so -5 is not accepted as a value.
        assertEquals(7, UriQueryUtils.getIntParam(uri, "neg", 7));
        assertFalse(UriQueryUtils.getBooleanParam(uri, "missing", false));
    }

    @Test
    public void aLoadedPatchAnswersInsteadOfTheMethodBody() {
        UriQueryUtils.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodSignature, Object[] args) {
                // Matches a single signature, so getStringParam is redirected while getIntParam,
                // checked below, runs its own body.
                return methodSignature.endsWith(":9677"); // getStringParam's number
            }

            @Override
            public Object accessDispatch(String methodSignature, Object[] args) {
                // args[1] is the key, so the result shows which key was asked for.
                return "patched:" + args[1];
            }
        };
        Uri uri = Uri.parse("app://parent/index?name=math&tab=2");
        assertEquals("patched:name", UriQueryUtils.getStringParam(uri, "name"));
        assertEquals(2, UriQueryUtils.getIntParam(uri, "tab", 0));
    }
}
