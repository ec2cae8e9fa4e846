/*
 * A pair of hooks, one for a dialog being shown and one for it being dismissed.
 */
package com.fenlatra.widget.web;

public interface ViewActionCallback {

    void onShow();

    void onDismiss();
}
