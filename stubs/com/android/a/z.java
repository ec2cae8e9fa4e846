package com.android.a;

/**
 * Stands in for a shared flag of the app's obfuscated copy of the volley toolbox (not served):
 * {@link #a} asks the live home page to reload its content on its next resume. Nothing in the app
 * sets it, so it stays false.
 */
public final class z {
    public static boolean a;

    private z() {
    }
}
