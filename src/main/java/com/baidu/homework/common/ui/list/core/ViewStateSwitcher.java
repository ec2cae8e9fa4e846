package com.baidu.homework.common.ui.list.core;

/**
 * The page states of ListStateController under the switcher's name (ViewStateSwitcher.ViewState,
 * shown through widget.StateView).
 */
public class ViewStateSwitcher {

    public enum ViewState {
        MAIN_VIEW, LOADING_VIEW, EMPTY_VIEW, ERROR_VIEW, NO_NETWORK_VIEW, LOADING_ERROR_RETRY;

        public ListStateController.ListState toListState() {
            return ListStateController.ListState.valueOf(name());
        }
    }
}
