package com.baidu.homework.common.ui.util;

import android.content.Context;
import android.view.View;

import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil;

/**
 * The state switcher of the result and practice pages: the list core's states plus any custom
 * view over the content, and one background for the state views.
 */
public class ViewSwitchUtil extends LayoutSwitchViewUtil {
    private int contentBackground;

    public ViewSwitchUtil(Context context, View mainView) {
        super(context, mainView);
    }

    public ViewSwitchUtil(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    /** Background of the state views and custom views; 0 keeps theirs. */
    public void setContentBackground(int resId) {
        this.contentBackground = resId;
    }

    @Override
    public void showView(ListState state) {
        if (contentBackground != 0 && state != null && state != ListState.MAIN_VIEW) {
            getViewForType(state).setBackgroundResource(contentBackground);
        }
        super.showView(state);
    }

    @Override
    public void showCustomView(View view) {
        if (contentBackground != 0 && view != null) {
            view.setBackgroundResource(contentBackground);
        }
        super.showCustomView(view);
    }

    /** Shows the content itself. */
    public void showMainView() {
        showView(ListState.MAIN_VIEW);
    }

    public void showContentView() {
        showMainView();
    }

    public void showContent() {
        showMainView();
    }
}
