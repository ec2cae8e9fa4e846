/*
 * Combines the page-event calls of WebViewEvents and the dismiss hook of LifecycleHook with
 * controls for a hybrid web page. These cover back handling, refresh, title, window mode and
 * loading indicators, plus JS callbacks for window configuration and load events.
 */
package web;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;

public interface HybridWebController extends WebViewEvents, LifecycleHook {

    void setProgressBarVisible(boolean visible);

    void applyWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean, HybridWebView.JsCallback jsCallback);

    void onBackPressed();

    void setBackEnabled(boolean enabled);

    void setForbidBack(boolean forbidBack);

    void refreshPage();

    void setRefreshable(boolean refreshable);

    void setLoadListener(HybridWebView.JsCallback jsCallback);

    void dismissDialog();

    void setWindowMode(int mode);

    void setPageTitle(String title);

    void setPullToRefreshEnabled(boolean enabled);
}
