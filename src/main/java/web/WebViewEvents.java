/*
 * Callbacks a web page can drive on its host. They cover loading with six string arguments, a list
 * of integers and a JS callback, sharing, and toggles for full screen, loading, nav bar, scrolling
 * and title.
 */
package web;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;

import java.util.List;

public interface WebViewEvents {
    void loadWithParams(String first, String second, String third, String fourth, String fifth, String sixth, List<Integer> values, HybridWebView.JsCallback jsCallback);

    void onShare(CoreShareWebAction.CommonShareBean commonShareBean);

    void setFullScreen(boolean fullScreen);

    void setLoading(boolean loading);

    void setNavBarVisible(boolean visible);

    void setScrollEnabled(boolean enabled);

    void setTitle(String title);
}
