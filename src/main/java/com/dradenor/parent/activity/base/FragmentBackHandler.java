/*
 * Declares one no-argument, boolean-returning back-press callback for implementing classes to
 * supply.
 */
package com.dradenor.parent.activity.base;

public interface FragmentBackHandler {
    public boolean onBackPressed();
}
