/*
 * Opens the screen a push notification points to and tags the launch intent so the target can tell
 * it came from a push. Both open methods reject empty urls and build an intent for the url. They
 * pass it to putPushExtras with a type code (1 or 2) and the message mid, then start it from the
 * application context, returning true once startActivity has been called. openFromPushOrWeb falls
 * back to a web page intent when no intent can be built from the url, while openFromPush gives up
 * and returns false. A Robust redirect can take over any of these steps.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.task.Logger2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.utils.IntentUtil;

public final class PushClickHelper {
    public static final Logger2 LOGGER = Logger2.getLogger("PushClickHelper");
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean openFromPushOrWeb(ProxyApplication context, String url,
        String mid) {
        // from is fixed to "other" and is passed only to the redirect; the body below does not use
        // it.
        String from = "other";
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[]{context, url, mid, from}, null,
            changeQuickRedirect, true, 29161,
            new Class[]{Context.class, String.class, String.class, String.class},
            Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean)proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // A redirect registered on PushMessageLogger may supply the intent outright; the intent is
        // built from the url only when that redirect does not handle the call.
        PatchProxyResult intentProxy = PatchProxy.proxy(
            new Object[]{context, url}, null,
            PushMessageLogger.changeQuickRedirect, true, 29153,
            new Class[]{Context.class, String.class},
            Intent.class);
        Intent intent;
        if (intentProxy.isSupported) {
            intent = (Intent) intentProxy.result;
        } else {
            // no matching deep link: open the url in the web page instead
            intent = IntentUtil.buildIntent(context, url);
            if (intent == null) {
                intent = ZybWebActivity.createIntent(context, url);
            }
        }
        if (intent == null) {
            return false;
        }
        // Type 1 tells this path apart from openFromPush, which tags its intents with type 2.
        putPushExtras(1, mid, intent);
        context.startActivity(intent);
        return true;
    }

    public static boolean openFromPush(ProxyApplication context, String url,
        String mid) {
        String from = "other";
        PatchProxyResult proxy = PatchProxy.proxy(
            new Object[]{context, url, mid, from}, null,
            changeQuickRedirect, true, 29162,
            new Class[]{Context.class, String.class, String.class, String.class},
            Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean)proxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = IntentUtil.buildIntent(context, url);
        if (intent != null) {
            putPushExtras(2, mid, intent);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Writes the mid, the type code and the fixed source name "other" as extras, unless a redirect
     * on PushMessageLogger handles that step. The flag at the end is added whether or not the
     * extras were written.
     */
    public static void putPushExtras(int type, String mid, Intent intent) {
        String name = "other";
        Object[] args = new Object[]{intent, mid, new Integer(type), name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Intent.class, String.class, Integer.TYPE, String.class};
        Class returnType = Void.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 29163,
            paramTypes, returnType).isSupported) {
            return;
        }
        Object[] extraArgs = {intent, mid, new Integer(type), name};
        ChangeQuickRedirect loggerRedirect = PushMessageLogger.changeQuickRedirect;
        Class[] extraParamTypes = {Intent.class, String.class, Integer.TYPE, String.class};
        Class extraReturnType = Void.TYPE;
        if (!PatchProxy.proxy(extraArgs, null, loggerRedirect, true, 29154,
            extraParamTypes, extraReturnType).isSupported) {
            Intent pushIntent = intent;
            pushIntent.putExtra("INPUT_FROM_PUSH_MID", mid);
            intent.putExtra("INPUT_FROM_PUSH_TYPE", type);
            intent.putExtra("INPUT_FROM_PUSH_FROM", name);
        }
        // FLAG_ACTIVITY_NEW_TASK, needed because the intent is started from an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
