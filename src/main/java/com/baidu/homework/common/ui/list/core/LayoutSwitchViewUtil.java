/*
 * Adds LayoutSwitchViewType, a second set of names for the ListStateController states, with
 * showView, setViewClickListener and setViewForType overloads that map each constant to the
 * ListState of the same name and forward to ListStateController.
 */
package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The state switcher of the pages and lists, with its states also named as LayoutSwitchViewType.
 */
public class LayoutSwitchViewUtil extends ListStateController {

    public enum LayoutSwitchViewType {
        MAIN_VIEW, LOADING_VIEW, EMPTY_VIEW, ERROR_VIEW, NO_NETWORK_VIEW, LOADING_ERROR_RETRY, NO_LOGIN_VIEW;

        /**
         * Matches by name, so each constant needs a ListState spelled the same or valueOf throws;
         * all seven have one.
         */
        ListState toListState() {
            return ListState.valueOf(name());
        }
    }

    public LayoutSwitchViewUtil(Context context, View mainView) {
        super(context, mainView);
    }

    public LayoutSwitchViewUtil(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    public LayoutSwitchViewUtil(Activity activity, int mainViewId, View.OnClickListener retryListener) {
        super(activity, mainViewId, retryListener);
    }

    public void showView(LayoutSwitchViewType type) {
        showView(type.toListState());
    }

    public void setViewClickListener(LayoutSwitchViewType type, View.OnClickListener listener) {
        setViewClickListener(type.toListState(), listener);
    }

    public void setViewForType(LayoutSwitchViewType type, View view) {
        setViewForType(type.toListState(), view);
    }
}
