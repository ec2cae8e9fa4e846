package com.syronix.design.dialog.template.listener;

/**
 * Desc: State Listener
 */

public interface StateListener {

    void onOpen();

    void onClose();

}
