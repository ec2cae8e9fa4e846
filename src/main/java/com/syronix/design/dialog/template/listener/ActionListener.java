package com.syronix.design.dialog.template.listener;

/**
 * Desc: Action Listener
 */

public interface ActionListener {

    /**
     * Takes no arguments, so implementations must capture any state they need.
     */
    void onAction();

}
