/*
 * Loading-state handler for a hybrid web page that picks its loading view from the loadingType in
 * the page parameters. init must run after hybridParamsInfo is set. It builds a list-style helper
 * for type 0, or a view helper with an optional back button for type 1; any other type leaves
 * loadingHelper untouched. Both helpers reload the web view and then call onRetry when the user
 * taps retry. For type 1, showLiveView ends the loading animation and reveals the main view, and
 * unbind releases the helper.
 */
package com.baidu.homework.activity.live.web.hybrid;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.web.LiveHybridParamsInfo;
import com.baidu.homework.livecommon.ui.LoadingListAdapter;
import com.baidu.homework.livecommon.ui.LoadingViewHelper;
import com.baidu.homework_livecommon.R;
import com.syronix.page.PageManager;
import com.syronix.page.provider.LoadingProvider;

public class LiveLoadingPage extends LoadingProvider {

    private LiveHybridParamsInfo webParams;

    @Override
    public void bind(PageManager manager) {
        super.bind(manager);
    }

    @Override
    public void init() {
        webParams = (LiveHybridParamsInfo) hybridParamsInfo;
        // When no parameters were supplied, init creates no helper here.
        if(webParams == null) {
            return;
        }

        ViewGroup root = mHybridController.getContainerView();
        if(webParams.loadingType == 0) {
            loadingHelper = new LoadingListAdapter(activity, root.findViewById(R.id.webview_root_layout),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.reload();
                            onRetry();
                        }
                    });

        } else if(webParams.loadingType == 1) {
            loadingHelper = new LoadingViewHelper(activity, root.findViewById(R.id.webview_root_layout),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            webView.reload();
                            onRetry();
                        }
                    });

            ((LoadingViewHelper)loadingHelper).setBackButton(!webParams.isShowTitleBar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LoadingViewHelper)loadingHelper).release();
                    if(activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        }
    }

    //特殊实现,loading结束的方式需要特殊处理
    public void showLiveView() {
        if(webParams != null && webParams.loadingType == 1 && loadingHelper instanceof LoadingViewHelper) {
            ((LoadingViewHelper) loadingHelper).hideAnimation();
            showMainView();//加载完毕，显示出业务view
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        if(webParams != null && webParams.loadingType == 1 && loadingHelper instanceof LoadingViewHelper) {
            ((LoadingViewHelper)loadingHelper).release();
        }
    }

    /**
     * Hook for subclasses, called right after a retry tap starts reloading the web view; it does
     * nothing here.
     */
    protected void onRetry() {

    }

}
