package com.baidu.homework.livecommon.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The animated loading page of a live web page (loading type 1): with the title bar hidden, a tap on the
 * loading view goes back (setBackButton); the animation stops once the page shows.
 */
public class LoadingViewHelper extends LoadingListAdapter {

    public LoadingViewHelper(Activity activity, int mainViewId, View.OnClickListener retryListener) {
        super(activity, mainViewId, retryListener);
    }

    public LoadingViewHelper(Context context, View mainView, View.OnClickListener retryListener) {
        super(context, mainView, retryListener);
    }

    public void setBackButton(boolean show, View.OnClickListener backListener) {
        setViewClickListener(LayoutSwitchViewType.LOADING_VIEW, show ? backListener : null);
    }

    public void hideAnimation() {
        View loading = getViewForType(ListState.LOADING_VIEW);
        if (loading != null) {
            loading.clearAnimation();
        }
    }

    public void release() {
        setViewClickListener(LayoutSwitchViewType.LOADING_VIEW, null);
        hideAnimation();
    }
}
