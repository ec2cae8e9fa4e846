package com.syronix.design.dialog.template.listener;

/**
 * Desc: The visual state of the page
 */

public interface VisibilityListener {

    void onShow();

    void onHide();

}
