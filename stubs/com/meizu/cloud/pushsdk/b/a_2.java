package com.meizu.cloud.pushsdk.b;

import android.content.Context;

/**
 * Stands in for a task class inside Meizu Push's obfuscated build (b.a; the SDK is not served and
 * not rebuilt): the app's dispatcher runs its step with a context. With no Meizu push service
 * here, the step has nothing to register and returns.
 */
public class a_2 {
    public static void a(a_2 task, Context context) {
    }
}
