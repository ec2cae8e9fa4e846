package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.action.core.CoreWindowConfigAction;

import java.util.List;

/**
 * The screen that hosts a hybrid {@link WebPage}; the page's core web actions reach the screen
 * through it (title bar, window config, share, leaving the page, pausing the page).
 */
public interface PageHost extends PageListener {

    void pauseHybrid();

    void resumeHybrid();

    void applyWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.ActionCallback callback);

    /** Leaves the page; level 1 closes it at once, other levels go back in the page's history first. */
    void exitPage(int level);

    void hideTitleBar(boolean isHidden);

    void updateTitleBar(boolean isShow);

    void setForward(boolean isForward);

    void setSwapBackDisabled(boolean flag);

    void showShare(CoreShareWebAction.CommonShareBean data);

    void share(String shareTitle, String extraTitle, String summary, String shareUrl, String imgUrl, String imgBase64,
            List<Integer> appIdList, HybridWebView.ActionCallback callback);
}
